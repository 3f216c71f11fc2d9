/*
 * Mutable pair of a chart bar entry and its legend item, whose equality and hash code combine both
 * fields and treat null as a value of its own.
 */
package com.evrevex.mobileagent.io.model.charts;

import app.charts.BarEntry;

public class BarModel {
    private BarEntry bar;
    private LegendItem legendItem;

    public BarModel(BarEntry bar, LegendItem legendItem) {
        this.bar = bar;
        this.legendItem = legendItem;
    }

    /**
     * Both fields feed equals and hashCode, so a model must not be changed through a setter while
     * it sits in a hash-based collection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BarModel barModel = (BarModel) o;

        if (bar != null ? !bar.equals(barModel.bar) : barModel.bar != null) return false;
        return legendItem != null ? legendItem.equals(barModel.legendItem) : barModel.legendItem == null;
    }

    public BarEntry getBar() {
        return bar;
    }

    public LegendItem getLegendItem() {
        return legendItem;
    }

    @Override
    public int hashCode() {
        // With null bar and null legend the hash is 0; otherwise it is 31 times the bar hash plus
        // the legend hash.
        int result = bar != null ? bar.hashCode() : 0;
        result = 31 * result + (legendItem != null ? legendItem.hashCode() : 0);
        return result;
    }

    public void setBar(BarEntry bar) {
        this.bar = bar;
    }

    public void setLegendItem(LegendItem legendItem) {
        this.legendItem = legendItem;
    }
}

/*
 * Mutable pair of a pie slice and its legend item, whose equality and hash code combine both
 * fields and treat null as a value of its own.
 */
package com.evrevex.mobileagent.io.model.charts;

import chartdata.PieSlice;

public class SliceModel {
    private PieSlice slice;
    private LegendItem legendItem;

    public SliceModel(PieSlice slice, LegendItem legendItem) {
        this.slice = slice;
        this.legendItem = legendItem;
    }

    /**
     * Both fields feed equals and hashCode, so a model must not be changed through a setter while
     * it is stored in a hash-based collection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SliceModel sliceModel = (SliceModel) o;

        if (slice != null ? !slice.equals(sliceModel.slice) : sliceModel.slice != null) return false;
        return legendItem != null ? legendItem.equals(sliceModel.legendItem) : sliceModel.legendItem == null;
    }

    public LegendItem getLegendItem() {
        return legendItem;
    }

    public PieSlice getSlice() {
        return slice;
    }

    @Override
    public int hashCode() {
        // Example: a null slice with a legend item whose hash is 5 gives 31 times 0 plus 5, which
        // is 5.
        int result = slice != null ? slice.hashCode() : 0;
        result = 31 * result + (legendItem != null ? legendItem.hashCode() : 0);
        return result;
    }

    public void setLegendItem(LegendItem legendItem) {
        this.legendItem = legendItem;
    }

    public void setSlice(PieSlice slice) {
        this.slice = slice;
    }
}

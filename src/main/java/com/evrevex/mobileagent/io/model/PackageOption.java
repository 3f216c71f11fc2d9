/*
 * Option implementation that carries only an id and title and reports itself free, enabled and
 * required: cost and fee are always 0, so getPay returns a Pay equal to Pay.ZERO and getTotal
 * returns 0.
 */
package com.evrevex.mobileagent.io.model;

public class PackageOption implements Option {
    private String id;
    private String title;

    @Override
    public long getCost() {
        return 0;
    }

    @Override
    public long getFee() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Pay getPay() {
        return new Pay(getCost(), getFee());
    }

    @Override
    public String getPayInfo(ServiceType srvType, IApplication app) {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getTotal() {
        return getFee() + getCost();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Implements Option with fixed neutral answers: no id, zero fee, cost and total, a zero Pay, not
 * required, not enabled and no pay info; only the title is stored and settable.
 */
package com.evrevex.mobileagent.io.model;

/*
 * Non-abstract Option implementation
 */
public class OptionImpl implements Option {

    @Override
    public String getId() {
        return null;
    }

    /**
     * Builds a new Pay(0, 0) on each call instead of sharing one instance.
     */
    @Override
    public Pay getPay() {
        return new Pay(0L, 0L);
    }

    @Override
    public long getFee() {
        return 0;
    }

    @Override
    public long getCost() {
        return 0;
    }

    @Override
    public long getTotal() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getPayInfo(ServiceType serviceType, IApplication app) {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}

package com.evrevex.mobileagent.io.model;

/**
 * Contract for one priced, selectable item that the order screens list, sum and show.
 */
public interface Option {

    String getId();

    Pay getPay();

    /**
     * @param serviceType service
     * @param app app instance
     * @return pay text for this option, or null
     */
    String getPayInfo(ServiceType serviceType, IApplication app);

    long getFee();

    long getCost();

    /**
     * In the implementations shown, the total is the fee plus the cost.
     */
    long getTotal();

    String getTitle();

    boolean isRequired();

    boolean isEnabled();
}

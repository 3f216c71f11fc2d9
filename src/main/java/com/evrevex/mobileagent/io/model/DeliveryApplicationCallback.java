package com.evrevex.mobileagent.io.model;

import kotlin.Unit;

import cache.SerialStorage;

import com.evrevex.mobileagent.util.ObservableValue;

public final class DeliveryApplicationCallback implements ObservableValue.Observer {

    public final SerialStorage handler;

    public final DeliveryApplication application;

    public DeliveryApplicationCallback(DeliveryApplication application,
                                       SerialStorage handler) {
        this.handler = handler;
        this.application = application;
    }

    /**
     * The observed value is cast to Unit and cached for the bound application through handler. A
     * value of another type throws ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        DeliveryApplication application = this.application;
        Unit value = (Unit) obj;
        this.handler.write(application, "order_delivery");
    }
}

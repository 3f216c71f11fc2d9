package com.evrevex.mobileagent.io.model;

import D9.x_2;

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
     * The observed value is cast to x_2 and cached for the bound application through handler. A
     * value of another type throws ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        DeliveryApplication application = this.application;
        x_2 value = (x_2) obj;
        DeliveryApplicationExtKt.putInCache(this.handler, application, value);
    }
}

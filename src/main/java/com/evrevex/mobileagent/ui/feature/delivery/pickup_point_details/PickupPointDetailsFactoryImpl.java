package com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details;

import android.content.Context;

import app.ui.dispatch.ErrorAwareFactory;

import com.evrevex.mobileagent.io.model.delivery.PickupPoint;

public final class PickupPointDetailsFactoryImpl implements PickupPointDetailsPresenter.Factory {

    public final ErrorAwareFactory factory;

    public PickupPointDetailsFactoryImpl(ErrorAwareFactory factory) {
        this.factory = factory;
    }

    @Override
    public final PickupPointDetailsPresenter create(String resultKey, PickupPoint pickupPoint) {
        // Each call builds a new presenter with the resolver of the moment; the value of the
        // instance factory is cast to Context.
        return new PickupPointDetailsPresenter(resultKey, pickupPoint, factory.contextProvider.get(), (Context) factory.errorMessageFactoryProvider.get());
    }

}

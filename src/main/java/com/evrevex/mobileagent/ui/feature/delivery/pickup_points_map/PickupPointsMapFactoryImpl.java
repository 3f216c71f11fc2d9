/*
 * Builds a PickupPointsMapPresenter for one delivery type, taking the terms holder, the location
 * source and the error resolver from PresenterDependencies providers on each create call.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map;

import app.delivery.pickup.PresenterDependencies;

import app.delivery3.DeliveryTermsHolder;

import app.order2.LocationProvider;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.DeliveryType;

public final class PickupPointsMapFactoryImpl implements PickupPointsMapPresenter.PresenterFactory {

    public final PresenterDependencies dependencies;

    public PickupPointsMapFactoryImpl(PresenterDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final PickupPointsMapPresenter create(DeliveryType deliveryType) {
        // The provider's value is cast to DeliveryTermsHolder, so a provider of any other type
        // throws ClassCastException at presenter creation.
        DeliveryTermsHolder pickupPointsInteractorHolder = (DeliveryTermsHolder) dependencies.pickupPointsInteractorProvider.get();
        LocationProvider locationInteractor = dependencies.locationInteractorProvider.get();
        ErrorMessageResolver errorResolver = dependencies.errorMessageFactoryProvider.get();
        return new PickupPointsMapPresenter(pickupPointsInteractorHolder, locationInteractor, errorResolver, deliveryType);
    }

}

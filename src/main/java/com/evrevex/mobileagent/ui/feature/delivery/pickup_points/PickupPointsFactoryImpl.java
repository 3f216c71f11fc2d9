/*
 * Builds a PickupPointsPresenter for one delivery type from the providers held in a single
 * PickupPointsDependencies object. Each create call makes a fresh SearchController and asks the
 * providers for their current values, so two presenters share only what those providers hand out.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_points;

import app.delivery3.DeliveryTermsHolder;

import app.dispatch.PickupPointsDependencies;

import app.order2.SearchController;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.delivery.PickupPoint;

public final class PickupPointsFactoryImpl implements PickupPointsPresenter.PickupPointsPresenterFactory {

    public final PickupPointsDependencies dependencies;

    public PickupPointsFactoryImpl(PickupPointsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final PickupPointsPresenter create(DeliveryType deliveryType) {
        SearchController<PickupPoint> pickupPointsSearchController = new SearchController<>();
        // The value from pickupPointsSearchProvider is cast to DeliveryTermsHolder, so a provider
        // that returns another type throws ClassCastException here, while the presenter is being
        // built.
        DeliveryTermsHolder pickupPointsInteractorHolder = (DeliveryTermsHolder) dependencies.pickupPointsSearchProvider.get();
        ErrorMessageResolver errorResolver = dependencies.pickupPointsInteractorProvider.get();
        return new PickupPointsPresenter(pickupPointsSearchController, pickupPointsInteractorHolder, errorResolver, deliveryType);
    }

}

/*
 * Builds a ConnectedEquipmentPresenter from search parameters plus the equipment use case, error
 * message factory and router supplied by an EquipmentRouterFactory's providers.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment;

import app.search2.EquipmentSearchUseCase;

import com.evrevex.mobileagent.io.model.ClientSearchParams;

import equipment.EquipmentRouterFactory;

public final class ConnectedEquipmentPresenterFactory implements ConnectedEquipmentPresenter.Factory {
    public final EquipmentRouterFactory delegateFactory;

    public ConnectedEquipmentPresenterFactory(final EquipmentRouterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ConnectedEquipmentPresenter create(final ClientSearchParams params) {
        // The providers are read on each create call, so whether two presenters share an instance
        // depends on how each provider hands out its values.
        return new ConnectedEquipmentPresenter(
                params,
                (EquipmentSearchUseCase) delegateFactory.equipmentInteractorProvider.get(),
                delegateFactory.errorMessageFactoryProvider.get(),
                delegateFactory.routerProvider.get()
        );
    }
}

/*
 * Builds a ConnectedEquipmentDetailPresenter for one piece of equipment, identified by the search
 * parameters and its serial number. The equipment use case, error message factory and context come
 * from providers on an EquipmentPresenterFactory.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment;

import app.search2.EquipmentSearchUseCase;

import equipment.EquipmentPresenterFactory;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ClientSearchParams;

public final class ConnectedEquipmentDetailPresenterFactory implements ConnectedEquipmentDetailPresenter.Factory {
    public final EquipmentPresenterFactory delegateFactory;

    public ConnectedEquipmentDetailPresenterFactory(final EquipmentPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ConnectedEquipmentDetailPresenter create(final ClientSearchParams params, final String serialNumber) {
        // The casts to EquipmentSearchUseCase and Context narrow the provider results. A value of
        // any other type would throw ClassCastException here, at creation time rather than later
        // in the presenter.
        return new ConnectedEquipmentDetailPresenter(
                params,
                serialNumber,
                (EquipmentSearchUseCase) delegateFactory.equipmentInteractorProvider.get(),
                delegateFactory.errorMessageFactoryProvider.get(),
                (Context) delegateFactory.contextProvider.get()
        );
    }
}

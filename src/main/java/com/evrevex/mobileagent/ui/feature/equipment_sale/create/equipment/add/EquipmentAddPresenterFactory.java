/*
 * Builds an EquipmentAddPresenter for one serial number, fetching its context, order store, sales
 * interactor and error resolver from the delegate's providers each time create is called.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add;

import app.order3.SalesInteractor;
import app.repository.EquipmentOrderStore;
import app.ui.ErrorMessageResolver;

import android.content.Context;

public final class EquipmentAddPresenterFactory implements EquipmentAddPresenter.EquipmentAddFactory {
    public final app.equipment.add.EquipmentAddPresenterFactory delegateFactory;

    public EquipmentAddPresenterFactory(app.equipment.add.EquipmentAddPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EquipmentAddPresenter create(
            String serialNumber
    ) {
        // The context and interactor provider values are cast to the types the presenter
        // constructor takes; a provider returning another type fails here with ClassCastException.
        app.equipment.add.EquipmentAddPresenterFactory providers = this.delegateFactory;
        Context context = (Context) providers.context.get();
        EquipmentOrderStore equipmentOrderStore = providers.orderRepository.get();
        SalesInteractor salesInteractor = (SalesInteractor) providers.equipmentOrderInteractor.get();
        ErrorMessageResolver errorMessageResolver = providers.errorMessageFactory.get();
        return new EquipmentAddPresenter(serialNumber, context, equipmentOrderStore, salesInteractor, errorMessageResolver);
    }
}

package com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add;

import equipment.EquipmentAddPresenterProviders;
import app.order3.SalesInteractor;
import app.repository.EquipmentOrderStore;
import app.ui.ErrorMessageResolver;

import android.content.Context;

/**
 * Builds one EquipmentAddPresenter per serial number. The other dependencies are fetched from the
 * providers on each create call, so whether instances are shared depends on those providers.
 */
public final class EquipmentAddPresenterFactory implements EquipmentAddPresenter.EquipmentAddFactory {
    public final EquipmentAddPresenterProviders delegateFactory;

    public EquipmentAddPresenterFactory(EquipmentAddPresenterProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EquipmentAddPresenter create(
            String serialNumber
    ) {
        EquipmentAddPresenterProviders providers = this.delegateFactory;
        Context context = (Context) providers.contextFactory.get();
        EquipmentOrderStore equipmentOrderStore = providers.equipmentOrderStoreProvider.get();
        SalesInteractor salesInteractor = (SalesInteractor) providers.salesInteractorProvider.get();
        ErrorMessageResolver errorMessageResolver = providers.errorMessageResolverProvider.get();
        return new EquipmentAddPresenter(serialNumber, context, equipmentOrderStore, salesInteractor, errorMessageResolver);
    }
}

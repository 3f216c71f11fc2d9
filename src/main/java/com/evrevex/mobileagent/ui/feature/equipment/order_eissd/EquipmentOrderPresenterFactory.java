/*
 * Creates EquipmentOrderPresenter instances. The four caller arguments go straight to the
 * constructor, and a data mapper and an error message provider are fetched from
 * EquipmentOrderComponents' providers on every create call.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd;

import app.equipment2.EquipmentOrderComponents;

import interactor.EquipmentConfig;
import app.device.pricing.OrderDataSource;

public final class EquipmentOrderPresenterFactory implements EquipmentOrderPresenter.Factory {

    public final EquipmentOrderComponents delegateFactory;

    public EquipmentOrderPresenterFactory(EquipmentOrderComponents delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EquipmentOrderPresenter create(String uuid, EquipmentOrderInteractor equipmentOrderInterface,
            OrderDataSource equipmentOrderInteractor, EquipmentConfig equipmentConfig) {
        // The mapper from delegateFactory.factory is cast to EquipmentOrderDataMapper, so a
        // provider of any other type throws ClassCastException here.
        return new EquipmentOrderPresenter(
                uuid,
                equipmentOrderInterface,
                equipmentOrderInteractor,
                equipmentConfig,
                (EquipmentOrderDataMapper) delegateFactory.factory.get(),
                delegateFactory.errorMessageProvider.get()
        );
    }
}

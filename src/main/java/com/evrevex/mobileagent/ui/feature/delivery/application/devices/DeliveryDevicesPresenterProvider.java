/*
 * Builds delivery-devices presenters from ten dependencies read out of the shared delivery
 * dependency bundle, plus two objects the caller passes in. Every provider is read anew on each
 * create call, so whether presenters share instances depends on what those providers return. The
 * caller's two arguments go last in the constructor call, in the order they were received.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.devices;

import android.content.Context;

import app.config2.ServerMockPrefs;
import app.delivery.view.DeliveryDependencies;
import app.search2.ClientSearchInteractor;
import app.delivery3.ReserveDeviceInteractor;
import app.mapping.AddressMapper;
import app.order2.ConnectionAddressState;
import app.order2.OperatorConnectInteractor;
import app.order2.OrderInfoInteractor;
import app.order2.WorkerSessionRepository;
import app.device.pricing.OrderDataSource;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractor;

public final class DeliveryDevicesPresenterProvider implements  DeliveryDevicesPresenter.Factory {
    public final DeliveryDependencies delegateFactory;

    public DeliveryDevicesPresenterProvider(DeliveryDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final DeliveryDevicesPresenter create(EquipmentOrderInteractor equipmentOrderInterface, OrderDataSource equipmentOrderInteractor) {
        DeliveryDependencies delegateFactory = this.delegateFactory;
        ServerMockPrefs serverMockPrefs = delegateFactory.appConfigProvider.get();
        // The provider named userInteractor supplies the WorkerSessionRepository.
        WorkerSessionRepository workerSessionRepository = delegateFactory.userInteractor.get();
        // Several providers need a cast to the required type. A provider that yields another type
        // fails here with ClassCastException.
        OperatorConnectInteractor operatorConnectInteractor = (OperatorConnectInteractor) delegateFactory.operatorConnectInteractor.get();
        ReserveDeviceInteractor reserveDeviceInteractor = delegateFactory.deliveryReserveInteractor.get();
        ClientSearchInteractor clientSearchInteractor = delegateFactory.clientSearchInteractor.get();
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) delegateFactory.orderInfoInteractor.get();
        ConnectionAddressState connectionAddressState = (ConnectionAddressState) delegateFactory.addressInteractor.get();
        AddressMapper addressMapper = delegateFactory.addressDataMapper.get();
        ErrorMessageResolver errorMessageResolver = delegateFactory.errorMessageFactory.get();
        // The Context comes from the bundle and not from the caller, so its lifetime is whatever
        // the bundle's provider gives.
        Context context = (Context) delegateFactory.contextFactory.get();
        // The argument order must match the presenter constructor.
        return new DeliveryDevicesPresenter(serverMockPrefs, operatorConnectInteractor, orderInfoInteractor,
                reserveDeviceInteractor, clientSearchInteractor, workerSessionRepository, connectionAddressState,
                addressMapper, errorMessageResolver, context, equipmentOrderInterface, equipmentOrderInteractor);
    }
}

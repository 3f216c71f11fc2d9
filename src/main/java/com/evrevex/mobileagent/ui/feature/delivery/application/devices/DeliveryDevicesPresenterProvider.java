package com.evrevex.mobileagent.ui.feature.delivery.application.devices;

import android.content.Context;

import app.config2.ServerMockPrefs;
import app.delivery.view.DeliveryDependencies;
import app.delivery3.ClientSearchInteractor;
import app.delivery3.ReserveDeviceInteractor;
import mapper.DeviceItemsMapper;
import app.order2.ConnectionAddressState;
import app.order2.OperatorConnectInteractor;
import app.order2.ServiceConnectRules;
import app.order2.WorkerSessionRepository;
import app.device.pricing.OrderDataSource;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractor;

/**
 * Builds a DeliveryDevicesPresenter from two per-call arguments and dependencies pulled from
 * DeliveryDependencies. Nothing is cached between calls.
 */
public final class DeliveryDevicesPresenterProvider implements  DeliveryDevicesPresenter.Factory {
    public final DeliveryDependencies delegateFactory;

    public DeliveryDevicesPresenterProvider(DeliveryDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final DeliveryDevicesPresenter create(EquipmentOrderInteractor equipmentOrderInterface, OrderDataSource equipmentOrderInteractor) {
        DeliveryDependencies delegateFactory = this.delegateFactory;
        ServerMockPrefs serverMockPrefs = delegateFactory.serverMockPrefsProvider.get();
        WorkerSessionRepository workerSessionRepository = (WorkerSessionRepository) delegateFactory.workerSessionRepositoryProvider.get();
        OperatorConnectInteractor operatorConnectInteractor = (OperatorConnectInteractor) delegateFactory.operatorConnectInteractorProvider.get();
        ReserveDeviceInteractor reserveDeviceInteractor = (ReserveDeviceInteractor) delegateFactory.reserveDeviceInteractorProvider.get();
        ClientSearchInteractor clientSearchInteractor = delegateFactory.clientSearchInteractorProvider.get();
        ServiceConnectRules serviceConnectRules = delegateFactory.serviceConnectRulesProvider.get();
        ConnectionAddressState connectionAddressState = (ConnectionAddressState) delegateFactory.connectionAddressStateProvider.get();
        // The mapper has no provider, so each presenter gets its own new instance.
        DeviceItemsMapper deviceItemsMapper = new DeviceItemsMapper();
        ErrorMessageResolver errorMessageResolver = delegateFactory.errorMessageResolverProvider.get();
        // Context is read directly from contextFactory.instance rather than through a provider
        // get().
        Context context = (Context) delegateFactory.contextFactory.instance;
        // The argument order must match the presenter constructor. Several arguments share no
        // type, so a swap fails to compile, but keep the order anyway.
        return new DeliveryDevicesPresenter(serverMockPrefs, workerSessionRepository, operatorConnectInteractor,
                reserveDeviceInteractor, clientSearchInteractor, serviceConnectRules, connectionAddressState,
                deviceItemsMapper, errorMessageResolver, context, equipmentOrderInterface, equipmentOrderInteractor);
    }
}

/*
 * Creates an EquipmentOrderDetailsPresenter for one order id, combining that id with three
 * dependencies fetched from the delegate's providers on every call.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails;

import app.di.orderdetails.OrderDetailsFactory;
import app.di.orderdetails.AdapterContext;

import app.order3.OrderInfoDependencies;

import app.ui.ErrorMessageResolver;

public final class EquipmentOrderDetailsPresenterFactory implements EquipmentOrderDetailsPresenter.PresenterFactory {
    public final OrderDetailsFactory delegateFactory;

    public EquipmentOrderDetailsPresenterFactory(OrderDetailsFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EquipmentOrderDetailsPresenter create(String orderId) {
        OrderDetailsFactory providers = this.delegateFactory;
        // Two provider values are cast to OrderInfoDependencies and AdapterContext, so a provider
        // yielding another type fails here with ClassCastException rather than later inside the
        // presenter.
        OrderInfoDependencies orderInfoDependencies = (OrderInfoDependencies) providers.orderDetailsInteractorProvider.get();
        AdapterContext orderDetailsInteractor = (AdapterContext) providers.orderDetailsDataMapperProvider.get();
        ErrorMessageResolver errorMessageResolver = providers.errorMessageFactoryProvider.get();
        return new EquipmentOrderDetailsPresenter(orderId, orderInfoDependencies, orderDetailsInteractor, errorMessageResolver);
    }
}

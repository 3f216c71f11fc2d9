/*
 * Builds a ServicesChooseInfoPresenter for each screen from AppProperties. It combines the error
 * message factory, application interactor and order-info interactor, each fetched from the
 * OrderDependencies providers on every create call.
 */
package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import app.order2.OrderInfoInteractor;
import app.ui.AppProperties;
import app.ui.services.OrderDependencies;

import android.content.Context;

public final class ServicesChooseInfoPresenterFactory implements ServicesChooseInfoPresenter.Factory {
    public final OrderDependencies delegateFactory;

    public ServicesChooseInfoPresenterFactory(OrderDependencies orderDependencies) {
        this.delegateFactory = orderDependencies;
    }

    @Override
    public ServicesChooseInfoPresenter create(AppProperties appProperties) {
        Context context = (Context) this.delegateFactory.contextProvider.get();
        // The argument order must follow the presenter constructor: error factory, application
        // interactor, order-info interactor, then properties.
        return new ServicesChooseInfoPresenter(this.delegateFactory.errorMessageFactoryProvider.get(), this.delegateFactory.applicationInteractorProvider.get(), (OrderInfoInteractor) this.delegateFactory.orderInfoInteractorProvider.get(), appProperties);
    }
}

/*
 * Creates an OfflineOrderDetailsPresenter for an order id. It gathers seven dependencies from a
 * provider holder and passes the id as the last constructor argument.
 */
package com.evrevex.mobileagent.ui.feature.offline.order_details;

import android.content.Context;

import app.order2.OrderInteractor2;

public final class OfflineOrderDetailsPresenterFactory implements OfflineOrderDetailsPresenter.OrderDetailsPresenterFactory {
    public final app.offline.orderdetails.OfflineOrderDetailsPresenterFactory providers;

    public OfflineOrderDetailsPresenterFactory(app.offline.orderdetails.OfflineOrderDetailsPresenterFactory offlineOrderDetailsPresenterFactory) {
        this.providers = offlineOrderDetailsPresenterFactory;
    }

    @Override
    public final OfflineOrderDetailsPresenter create(long j) {
        // The argument order must match the presenter's constructor, with the id j last. The casts
        // narrow untyped provider results to OrderInfoInteractor and Context, and each call
        // fetches every dependency from its provider again.
        return new OfflineOrderDetailsPresenter(this.providers.applicationRepositoryProvider.get(), this.providers.offlineRepositoryProvider.get(), (app.order2.OrderInfoInteractor) this.providers.orderInfoInteractorProvider.get(), this.providers.applicationInteractorProvider.get(), this.providers.errorMessageFactoryProvider.get(), (Context) this.providers.contextProvider.get(), this.providers.routerProvider.get(), j);
    }
}

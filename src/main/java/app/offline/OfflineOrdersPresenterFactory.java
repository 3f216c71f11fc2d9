/*
 * Provider that builds an OfflineOrdersPresenter from four injected providers plus a freshly
 * created OrdersDataMapper, resolving every provider again on each get call.
 */
package app.offline;

import app.navigation.MainNavigator;
import app.order2.OrderInfoInteractor;
import app.repository.OfflineOrderRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.offline.orders.OfflineOrdersPresenter;

public final class OfflineOrdersPresenterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<OfflineOrderRepository> offlineRepositoryProvider;
    public final javax.inject.Provider errorMessageFactoryProvider;
    public final javax.inject.Provider<ErrorMessageResolver> orderInfoInteractorProvider;
    public final javax.inject.Provider<MainNavigator> ordersDataMapperProvider;

    /**
     * Expected argument order is the repository provider, an ErrorMessageResolver provider, a
     * MainNavigator provider, then a provider of OrderInfoInteractor; the raw parameters are not
     * type-checked here, so a mismatch only shows up as a ClassCastException inside get.
     */
    public OfflineOrdersPresenterFactory(
            javax.inject.Provider offlineRepositoryProvider,
            javax.inject.Provider orderInfoInteractorProvider,
            javax.inject.Provider ordersDataMapperProvider,
            javax.inject.Provider errorMessageFactoryProvider) {
        this.offlineRepositoryProvider = offlineRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.ordersDataMapperProvider = ordersDataMapperProvider;
    }

    @Override
    public final Object get() {
        // Each get call asks every provider again, so the presenter gets whatever instances their
        // scopes yield at that moment.
        OfflineOrderRepository offlineRepository = this.offlineRepositoryProvider.get();
        // The result is cast to OrderInfoInteractor; any other type throws ClassCastException
        // here.
        OrderInfoInteractor errorMessageFactory = (OrderInfoInteractor) this.errorMessageFactoryProvider.get();
        // The mapper is created here for each presenter rather than taken from a provider.
        OrdersDataMapper presenterFactory = new OrdersDataMapper();
        ErrorMessageResolver orderInfoInteractor = this.orderInfoInteractorProvider.get();
        MainNavigator ordersDataMapper = this.ordersDataMapperProvider.get();
        // Arguments are positional: repository, OrderInfoInteractor, presenter factory,
        // ErrorMessageResolver, MainNavigator.
        return new OfflineOrdersPresenter(offlineRepository, errorMessageFactory, presenterFactory, orderInfoInteractor, ordersDataMapper);
    }
}

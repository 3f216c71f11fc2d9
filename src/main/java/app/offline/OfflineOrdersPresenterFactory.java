package app.offline;

import app.navigation.MainNavigator;
import app.order2.InteractorProvider;
import app.order2.ServiceConnectRules;
import app.repository.OfflineOrderRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.offline.orders.OfflineOrdersPresenter;

public final class OfflineOrdersPresenterFactory implements V8.d_2 {
    public final V8.d_2<OfflineOrderRepository> offlineRepositoryProvider;
    public final InteractorProvider errorMessageFactoryProvider;
    public final V8.d_2<ErrorMessageResolver> orderInfoInteractorProvider;
    public final V8.d_2<MainNavigator> ordersDataMapperProvider;

    public OfflineOrdersPresenterFactory(
            V8.d_2 offlineRepositoryProvider,
            V8.d_2 orderInfoInteractorProvider,
            V8.d_2 ordersDataMapperProvider,
            InteractorProvider errorMessageFactoryProvider) {
        this.offlineRepositoryProvider = offlineRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.ordersDataMapperProvider = ordersDataMapperProvider;
    }

    @Override
    public final Object get() {
        OfflineOrderRepository offlineRepository = this.offlineRepositoryProvider.get();
        // The result is cast to ServiceConnectRules; any other type throws ClassCastException
        // here.
        ServiceConnectRules errorMessageFactory = (ServiceConnectRules) this.errorMessageFactoryProvider.get();
        // A new PresenterFactoryImpl is built on each call instead of coming from a provider.
        PresenterFactoryImpl presenterFactory = new PresenterFactoryImpl();
        ErrorMessageResolver orderInfoInteractor = this.orderInfoInteractorProvider.get();
        MainNavigator ordersDataMapper = this.ordersDataMapperProvider.get();
        // Arguments are positional: repository, ServiceConnectRules, presenter factory,
        // ErrorMessageResolver, MainNavigator.
        return new OfflineOrdersPresenter(offlineRepository, errorMessageFactory, presenterFactory, orderInfoInteractor, ordersDataMapper);
    }
}

package app.offline.orderdetails;

import app.order2.InteractorProvider;
import app.order2.OrderInteractor2;

import app.navigation.MainNavigator;

import app.repository.ApplicationRepository;
import app.repository.OfflineOrderRepository;

import app.ui.ErrorMessageResolver;

/**
 * Holds the providers exactly as passed in. None is resolved here, so nothing is created until a
 * caller reads a provider.
 */
public final class OfflineOrderDetailsPresenterFactory {

    public final V8.d_2<ApplicationRepository> applicationRepositoryProvider;
    public final V8.d_2<OfflineOrderRepository> offlineRepositoryProvider;
    public final InteractorProvider orderInfoInteractorProvider;
    public final V8.d_2<OrderInteractor2> applicationInteractorProvider;
    public final V8.d_2<ErrorMessageResolver> errorMessageFactoryProvider;
    /**
     * Unlike the other dependencies, the context comes through a dagger.internal.InstanceFactory and not a V8.d_2.
     */
    public final dagger.internal.InstanceFactory contextProvider;
    public final V8.d_2<MainNavigator> routerProvider;

    public OfflineOrderDetailsPresenterFactory(
            V8.d_2<ApplicationRepository> applicationRepositoryProvider,
            V8.d_2<OfflineOrderRepository> offlineRepositoryProvider,
            InteractorProvider orderInfoInteractorProvider,
            V8.d_2<OrderInteractor2> applicationInteractorProvider,
            V8.d_2<ErrorMessageResolver> errorMessageFactoryProvider,
            dagger.internal.InstanceFactory contextProvider,
            V8.d_2<MainNavigator> routerProvider
    ) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.offlineRepositoryProvider = offlineRepositoryProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
        this.routerProvider = routerProvider;
    }
}

/*
 * Holds the seven dependency sources for an offline order-details presenter, and the constructor
 * stores each of them once in a public final field. Unlike the delivery factory, it implements no
 * Provider and has no method that builds anything, so the presenter is not assembled here.
 */
package app.offline.orderdetails;

import app.order2.OrderInteractor2;

import app.navigation.MainNavigator;

import app.repository.ApplicationRepository;
import app.repository.OfflineOrderRepository;

import app.ui.ErrorMessageResolver;

public final class OfflineOrderDetailsPresenterFactory {

    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider;
    public final javax.inject.Provider<OfflineOrderRepository> offlineRepositoryProvider;
    /**
     * Raw Provider: its result type is not fixed here, so a caller has to cast whatever it
     * returns.
     */
    public final javax.inject.Provider orderInfoInteractorProvider;
    public final javax.inject.Provider<OrderInteractor2> applicationInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    /**
     * Unlike the other dependencies, the context comes through a dagger.internal.InstanceFactory and not a javax.inject.Provider.
     */
    public final dagger.internal.InstanceFactory contextProvider;
    public final javax.inject.Provider<MainNavigator> routerProvider;

    /**
     * Each argument is stored as given with no null checks, so a null provider only shows up when
     * something calls it.
     */
    public OfflineOrderDetailsPresenterFactory(
            javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider,
            javax.inject.Provider<OfflineOrderRepository> offlineRepositoryProvider,
            javax.inject.Provider orderInfoInteractorProvider,
            javax.inject.Provider<OrderInteractor2> applicationInteractorProvider,
            javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider,
            dagger.internal.InstanceFactory contextProvider,
            javax.inject.Provider<MainNavigator> routerProvider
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

/*
 * Builds a new RouteListPresenter on every get() call from eleven stored sources, pulling one
 * value from each in the order the presenter constructor takes them. Three sources are concrete
 * factory types rather than typed Providers. Their results, along with the raw context source's
 * value, are cast to the parameter types the constructor needs. No instance is kept between calls.
 */
package app.presenter;

import app.order2.InteractorProvider;
import app.order2.OfflineModeInteractor;
import app.order2.OfflineRequestsInteractor;
import app.order2.OrderInfoInteractor;
import app.order2.ServiceFactory2;
import app.order2.WorkerSessionRepository;
import app.routelist6.RouteListHouseRepository;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist7.RouteListManager;
import app.repository.ApplicationRepository;
import app.navigation.MainNavigator;
import app.ui.ErrorMessageResolver;
import app.config2.OfflineSettings;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;

public final class RouteListPresenterProvider implements javax.inject.Provider {
    public final RouteListHouseRepositoryFactory interactorProvider;
    public final InteractorProvider orderInfoInteractorProvider;
    public final javax.inject.Provider<OfflineRequestsInteractor> offlineRequestsInteractorProvider;
    /**
     * Holds a ServiceFactory2; get() casts what it returns to OfflineModeInteractor.
     */
    public final ServiceFactory2 settingsInteractorProvider;
    /**
     * Supplies the WorkerSessionRepository passed as the fifth constructor argument.
     */
    public final javax.inject.Provider<WorkerSessionRepository> userInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final javax.inject.Provider<MainNavigator> routerProvider;
    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider;
    public final javax.inject.Provider<RouteListManager> routeListRepositoryProvider;
    public final javax.inject.Provider<OfflineSettings> settingsProvider;
    /**
     * Raw Provider; its value is cast to Context and passed last.
     */
    public final javax.inject.Provider contextProvider;

    /**
     * Each argument is stored unchanged, and nothing is resolved until get() runs, so a failing
     * source only fails when a presenter is requested.
     */
    public RouteListPresenterProvider(RouteListHouseRepositoryFactory interactorProvider,
            InteractorProvider orderInfoInteractorProvider,
            javax.inject.Provider offlineRequestsInteractorProvider,
            ServiceFactory2 settingsInteractorProvider,
            javax.inject.Provider userInteractorProvider,
            javax.inject.Provider errorMessageFactoryProvider,
            javax.inject.Provider routerProvider,
            javax.inject.Provider applicationRepositoryProvider,
            javax.inject.Provider routeListRepositoryProvider,
            javax.inject.Provider settingsProvider,
            javax.inject.Provider contextProvider) {
        this.interactorProvider = interactorProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.offlineRequestsInteractorProvider = offlineRequestsInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.routeListRepositoryProvider = routeListRepositoryProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Values are fetched left to right, so if any source throws, the ones before it have
        // already been called. The casts to RouteListHouseRepository, OrderInfoInteractor,
        // OfflineModeInteractor and Context throw ClassCastException if a source returns another
        // type.
        return new RouteListPresenter((RouteListHouseRepository) this.interactorProvider.get(), (OrderInfoInteractor) this.orderInfoInteractorProvider.get(), this.offlineRequestsInteractorProvider.get(), (OfflineModeInteractor) this.settingsInteractorProvider.get(), this.userInteractorProvider.get(), this.errorMessageFactoryProvider.get(), this.routerProvider.get(), this.applicationRepositoryProvider.get(), this.routeListRepositoryProvider.get(), this.settingsProvider.get(), (Context) this.contextProvider.get());
    }
}

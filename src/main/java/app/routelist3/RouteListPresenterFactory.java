/*
 * Provider that builds a RouteListFreePresenter from eight injected providers. Each get call asks
 * every provider for its value and passes the values in a fixed order to the presenter
 * constructor, so every call creates a new presenter. The house repository and the context are
 * cast to their concrete types on the way.
 */
package app.routelist3;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import android.content.Context;

import app.config2.OfflineSettings;
import app.navigation.MainNavigator;
import app.order2.WorkerSessionRepository;
import app.repository.ApplicationRepository;
import app.routelist6.RouteListHouseRepository;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist7.RouteListManager;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter;

public final class RouteListPresenterFactory implements Provider {
    public final InstanceFactory contextProvider;
    public final RouteListHouseRepositoryFactory interactorProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<RouteListManager> routeListRepositoryProvider;
    public final Provider<MainNavigator> routerProvider;
    public final Provider<OfflineSettings> settingsProvider;
    public final Provider<WorkerSessionRepository> userInteractorProvider;

    /**
     * Wiring code must match this argument order, which differs from the field order: the house
     * repository factory comes first and the context provider last.
     */
    public RouteListPresenterFactory(RouteListHouseRepositoryFactory interactorProvider, Provider userInteractorProvider, Provider errorMessageFactoryProvider, Provider routerProvider, Provider applicationRepositoryProvider, Provider routeListRepositoryProvider, Provider settingsProvider, InstanceFactory contextProvider) {
        this.interactorProvider = interactorProvider;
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
        // The factory's get returns Object, so the result is cast; any other type would throw
        // ClassCastException here.
        RouteListHouseRepository routeListHouseRepository = (RouteListHouseRepository) this.interactorProvider.get();
        // Constructor argument order is house repository, worker session, error resolver,
        // navigator, application repository, route list manager, offline settings, then the
        // context cast to Android Context.
        return new RouteListFreePresenter(routeListHouseRepository, this.userInteractorProvider.get(), this.errorMessageFactoryProvider.get(), this.routerProvider.get(), this.applicationRepositoryProvider.get(), this.routeListRepositoryProvider.get(), this.settingsProvider.get(), (Context) this.contextProvider.get());
    }
}

package app.routelist3;

import dagger.internal.InstanceFactory;
import V8.d_2;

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

/**
 * Builds a new free route list presenter on each get() call. It fetches every dependency from its
 * provider at that moment, so nothing is cached between calls.
 */
public final class RouteListPresenterFactory implements d_2 {
    public final InstanceFactory contextProvider;
    public final RouteListHouseRepositoryFactory interactorProvider;
    public final d_2<ApplicationRepository> applicationRepositoryProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;
    public final d_2<RouteListManager> routeListRepositoryProvider;
    public final d_2<MainNavigator> routerProvider;
    public final d_2<OfflineSettings> settingsProvider;
    public final d_2<WorkerSessionRepository> userInteractorProvider;

    public RouteListPresenterFactory(RouteListHouseRepositoryFactory interactorProvider, d_2 userInteractorProvider, d_2 errorMessageFactoryProvider, d_2 routerProvider, d_2 applicationRepositoryProvider, d_2 routeListRepositoryProvider, d_2 settingsProvider, InstanceFactory contextProvider) {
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
        RouteListHouseRepository routeListHouseRepository = (RouteListHouseRepository) this.interactorProvider.get();
        // The context comes from the provider's field a, not from a get() call, so every presenter
        // receives the same context object.
        return new RouteListFreePresenter(routeListHouseRepository, this.userInteractorProvider.get(), this.errorMessageFactoryProvider.get(), this.routerProvider.get(), this.applicationRepositoryProvider.get(), this.routeListRepositoryProvider.get(), this.settingsProvider.get(), (Context) this.contextProvider.get());
    }
}

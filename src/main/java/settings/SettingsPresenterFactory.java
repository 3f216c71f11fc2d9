/*
 * Builds a SettingsPresenter on demand from ten injected dependency sources. Each get call asks
 * every source for its value at that moment, so whether instances are shared depends on those
 * sources. Two sources are typed factory classes rather than javax Providers, and the context
 * provider is raw. Their results are cast to OfflineModeInteractor, RouteListHouseRepository and
 * Context, so a mismatched binding throws ClassCastException only when get runs, not at
 * construction.
 */
package settings;

import android.content.Context;

import app.config2.OfflineSettings;
import app.config2.UserContext;
import app.ui.ErrorMessageResolver;
import javax.inject.Provider;
import javax.inject.Provider;
import app.logging.HttpLogStore;
import app.navigation.MainNavigator;
import app.order2.OfflineModeInteractor;
import app.order2.ServiceFactory2;
import app.order2.StateDelegate;
import app.order2.WorkerSessionRepository;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist6.RouteListHouseRepository;

import com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter;

public final class SettingsPresenterFactory implements Provider {
    public final Provider<UserContext> userContextProvider;
    public final Provider<WorkerSessionRepository> userInteractorProvider;
    public final Provider<StateDelegate> pinCodeInteractorProvider;
    /**
     * Typed by its factory class; get casts its result to OfflineModeInteractor when the presenter
     * is built.
     */
    public final ServiceFactory2 settingsInteractorProvider;
    /**
     * get casts its result to RouteListHouseRepository, the type the SettingsPresenter constructor
     * takes in that position.
     */
    public final RouteListHouseRepositoryFactory routeListInteractorProvider;
    public final Provider<MainNavigator> routerProvider;
    /**
     * Raw provider; its value must be an android Context, which is checked only by the cast in
     * get.
     */
    public final Provider contextProvider;
    public final Provider<OfflineSettings> settingsProvider;
    public final Provider<HttpLogStore> httpLoggingStoreProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    /**
     * Only stores the sources; no dependency is resolved until get is called.
     */
    public SettingsPresenterFactory(
            final Provider<UserContext> userContextProvider,
            final Provider<WorkerSessionRepository> userInteractorProvider,
            final Provider<StateDelegate> pinCodeInteractorProvider,
            final ServiceFactory2 settingsInteractorProvider,
            final RouteListHouseRepositoryFactory routeListInteractorProvider,
            final Provider<MainNavigator> routerProvider,
            final Provider contextProvider,
            final Provider<OfflineSettings> settingsProvider,
            final Provider<HttpLogStore> httpLoggingStoreProvider,
            final Provider<ErrorMessageResolver> errorMessageFactoryProvider
    ) {
        this.userContextProvider = userContextProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.pinCodeInteractorProvider = pinCodeInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.routeListInteractorProvider = routeListInteractorProvider;
        this.routerProvider = routerProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.httpLoggingStoreProvider = httpLoggingStoreProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    /**
     * Returns Object because the class implements the raw Provider, so a caller needs a cast to
     * use the result as a SettingsPresenter.
     */
    @Override
    public Object get() {
        // The argument order must match the SettingsPresenter constructor. The field names differ
        // from the types they supply; for example, pinCodeInteractorProvider yields a
        // StateDelegate.
        return new SettingsPresenter(userContextProvider.get(),
                userInteractorProvider.get(),
                pinCodeInteractorProvider.get(),
                (OfflineModeInteractor) settingsInteractorProvider.get(), (RouteListHouseRepository) routeListInteractorProvider.get(),
                routerProvider.get(), (Context) contextProvider.get(), settingsProvider.get(), httpLoggingStoreProvider.get(), errorMessageFactoryProvider.get()
        );
    }
}

/*
 * Builds a new AchievementsSupervisorPresenter on every get() call by pulling one value from each
 * of six providers and passing them in a fixed order. Three dependencies come through generic
 * Provider fields. The other three come through concrete factory types whose untyped get() results
 * are cast to TerritoryDictRepository, UserInteractorHolder and ContextHolder.
 */
package app.achievements2;

import javax.inject.Provider;
import app.concurrent.AppContextHolder;
import app.navigation.MainNavigator;
import app.routelist6.TerritoryInteractorFactory;
import app.routelist6.UserInteractorHolder;
import app.routelist7.RouteServiceProvider;
import app.routelist7.TerritoryDictRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.statistics.achievements.supervisor.AchievementsSupervisorPresenter;

public final class AchievementsSupervisorPresenterFactory implements Provider {

    public final Provider<AppContextHolder> resourcesProvider;
    public final RouteServiceProvider dictionaryRepositoryProvider;
    public final Provider<MainNavigator> routerProvider;
    public final AchievementsDataMapperFactory achievementsDataMapperProvider;
    public final TerritoryInteractorFactory achievementsInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    /**
     * Parameter order differs from both the field order and the presenter's argument order in
     * get(), so wiring code must follow this signature exactly.
     */
    public AchievementsSupervisorPresenterFactory(Provider resourcesProvider, Provider routerProvider, Provider errorMessageFactoryProvider, RouteServiceProvider dictionaryRepositoryProvider, TerritoryInteractorFactory achievementsInteractorProvider, AchievementsDataMapperFactory achievementsDataMapperProvider) {
        this.resourcesProvider = resourcesProvider;
        this.routerProvider = routerProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.dictionaryRepositoryProvider = dictionaryRepositoryProvider;
        this.achievementsInteractorProvider = achievementsInteractorProvider;
        this.achievementsDataMapperProvider = achievementsDataMapperProvider;
    }

    @Override
    public final Object get() {
        // Each call asks every provider again rather than reusing earlier values; a cast throws
        // ClassCastException here if a factory yields a different type.
        return new AchievementsSupervisorPresenter(resourcesProvider.get(), routerProvider.get(),
                errorMessageFactoryProvider.get(), (TerritoryDictRepository) dictionaryRepositoryProvider.get(), (UserInteractorHolder) achievementsInteractorProvider.get(), (ContextHolder) achievementsDataMapperProvider.get());
    }
}

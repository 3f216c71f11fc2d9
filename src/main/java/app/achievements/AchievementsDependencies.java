/*
 * Groups six collaborators for the achievements package into one immutable holder whose public
 * final fields are set once in the constructor. Three are javax.inject Providers, resolved only
 * when a caller invokes get, and three are passed in as ready objects. No argument is checked for
 * null.
 */
package app.achievements;

import javax.inject.Provider;
import app.concurrent.AppContextHolder;
import app.navigation.MainNavigator;
import app.routelist6.TerritoryInteractorFactory;
import app.routelist7.RouteServiceProvider;
import app.ui.ErrorMessageResolver;

public final class AchievementsDependencies {
  public final Provider<AppContextHolder> resourcesProvider;
  public final Provider<MainNavigator> routerProvider;
  public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
  public final RouteServiceProvider dictionaryRepository;
  public final TerritoryInteractorFactory achievementsInteractor;
  /**
   * ContextBoundFactory is itself a Provider, so every get on this field builds a new
   * AchievementsAgentDataMapper rather than handing out a shared one.
   */
  public final ContextBoundFactory achievementsAgentDataMapper;

  public AchievementsDependencies(Provider<AppContextHolder> resourcesProvider,
                                  Provider<MainNavigator> routerProvider,
                                  Provider<ErrorMessageResolver> errorMessageFactoryProvider,
                                  RouteServiceProvider dictionaryRepository,
                                  TerritoryInteractorFactory achievementsInteractor,
                                  ContextBoundFactory achievementsAgentDataMapper) {
    this.resourcesProvider = resourcesProvider;
    this.routerProvider = routerProvider;
    this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    this.dictionaryRepository = dictionaryRepository;
    this.achievementsInteractor = achievementsInteractor;
    this.achievementsAgentDataMapper = achievementsAgentDataMapper;
  }
}

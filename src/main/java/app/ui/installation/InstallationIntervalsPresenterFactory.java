/*
 * Builds a new InstallationIntervalsPresenter on each get() call by pulling one dependency from
 * each of four providers: an AddressFeaturesLoader, an ApplicationRepository, an
 * ErrorMessageResolver and a MainNavigator. The providers are fixed at construction, so whether
 * presenters share dependencies depends on what those providers return.
 */
package app.ui.installation;

import address.AddressFeaturesLoader;

import app.navigation.MainNavigator;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsPresenter;

public final class InstallationIntervalsPresenterFactory implements javax.inject.Provider {
   /**
    * Raw provider, so its type is checked only when get() casts the result to
    * AddressFeaturesLoader.
    */
   public final javax.inject.Provider interactorProvider;
   public final javax.inject.Provider<ApplicationRepository> repositoryProvider;
   public final javax.inject.Provider<ErrorMessageResolver> errorFactoryProvider;
   public final javax.inject.Provider<MainNavigator> routerProvider;

   public InstallationIntervalsPresenterFactory(javax.inject.Provider interactorProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider errorFactoryProvider, javax.inject.Provider routerProvider) {
      this.interactorProvider = interactorProvider;
      this.repositoryProvider = repositoryProvider;
      this.errorFactoryProvider = errorFactoryProvider;
      this.routerProvider = routerProvider;
   }

   @Override
   public final Object get() {
      // Each cast throws ClassCastException if a provider yields another type, before any
      // presenter is built.
      AddressFeaturesLoader interactor = (AddressFeaturesLoader)this.interactorProvider.get();
      ApplicationRepository repository = (ApplicationRepository)this.repositoryProvider.get();
      ErrorMessageResolver errorMessageFactory = (ErrorMessageResolver)this.errorFactoryProvider.get();
      MainNavigator router = (MainNavigator)this.routerProvider.get();
      return new InstallationIntervalsPresenter(interactor, repository, errorMessageFactory, router);
   }
}

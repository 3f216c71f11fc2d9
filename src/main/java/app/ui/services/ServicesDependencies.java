/*
 * Plain holder for the injection providers used by the services screens: a context factory, an
 * error message resolver, a repository, four interactors, an event bus, a web component SDK and
 * mock server preferences. The constructor stores each argument as given, with no checks.
 */
package app.ui.services;

import app.ui.ErrorMessageResolver;

import app.repository.ApplicationRepository;

import app.order2.OrderInteractor2;
import app.order2.ApplicationServicesInteractor;
import app.order2.ExistingServicesInteractor;
import app.order2.OrderInfoInteractor;

import app.config2.ServerMockPrefs;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.rt.webcomponent.WebComponentSDK;

public final class ServicesDependencies
{
  public final InstanceFactory contextProvider;
  public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
  public final Provider<ApplicationRepository> applicationRepositoryProvider;
  public final Provider<OrderInteractor2> applicationInteractorProvider;
  public final Provider<ApplicationServicesInteractor> servicesInteractorProvider;
  public final Provider<ExistingServicesInteractor> existingServicesInteractorProvider;
  public final Provider<OrderInfoInteractor> orderInfoInteractorProvider;
  public final Provider<EventBus> busProvider;
  public final Provider<WebComponentSDK> sdkProvider;
  public final Provider<ServerMockPrefs> appConfigProvider;

  /**
   * The six Provider parameters are raw, so the compiler does not catch a swap. Pass them in this
   * order: errorMessageFactoryProvider, applicationRepositoryProvider,
   * applicationInteractorProvider, busProvider, sdkProvider, appConfigProvider.
   */
  public ServicesDependencies(InstanceFactory paramContextProvider, Provider paramProvider, Provider paramProvider1, Provider paramProvider2, Provider paramOrderInteractorProvider, Provider paramServiceInfoInteractorProvider, Provider paramInteractorProvider, Provider paramProvider3, Provider paramProvider4, Provider paramProvider5)
  {
    contextProvider = paramContextProvider;
    errorMessageFactoryProvider = paramProvider;
    applicationRepositoryProvider = paramProvider1;
    applicationInteractorProvider = paramProvider2;
    // The fifth to seventh arguments fill the services, existing-services and order-info
    // interactor fields in that order, whatever their parameter names say. A raw Provider in the
    // wrong slot still compiles, and the mistake surfaces only where its get() result is used as
    // the declared type.
    servicesInteractorProvider = paramOrderInteractorProvider;
    existingServicesInteractorProvider = paramServiceInfoInteractorProvider;
    orderInfoInteractorProvider = paramInteractorProvider;
    // The last three arguments go to the event bus, SDK and mock server preferences fields.
    busProvider = paramProvider3;
    sdkProvider = paramProvider4;
    appConfigProvider = paramProvider5;
  }
}

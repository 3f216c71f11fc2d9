package app.ui.services;

import app.ui.ErrorMessageResolver;

import app.repository.ApplicationRepository;

import app.order2.OrderInteractor2;
import app.order2.OrderInteractorProvider;
import app.order2.InteractorProvider;
import app.order2.ServiceInfoInteractorProvider;

import app.config2.ServerMockPrefs;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import W8.c_2;

import ru.rt.webcomponent.WebComponentSDK;

/**
 * Holds these providers together; each field is assigned once in the constructor.
 */
public final class ServicesDependencies
{
  public final InstanceFactory contextProvider;
  public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
  public final Provider<ApplicationRepository> applicationRepositoryProvider;
  public final Provider<OrderInteractor2> applicationInteractorProvider;
  public final OrderInteractorProvider servicesInteractorProvider;
  public final ServiceInfoInteractorProvider existingServicesInteractorProvider;
  public final InteractorProvider orderInfoInteractorProvider;
  public final Provider<c_2> busProvider;
  public final Provider<WebComponentSDK> sdkProvider;
  public final Provider<ServerMockPrefs> appConfigProvider;

  /**
   * The six Provider parameters are raw, so the compiler does not catch a swap. Pass them in this
   * order: errorMessageFactoryProvider, applicationRepositoryProvider,
   * applicationInteractorProvider, busProvider, sdkProvider, appConfigProvider.
   */
  public ServicesDependencies(InstanceFactory paramContextProvider, Provider paramProvider, Provider paramProvider1, Provider paramProvider2, OrderInteractorProvider paramOrderInteractorProvider, ServiceInfoInteractorProvider paramServiceInfoInteractorProvider, InteractorProvider paramInteractorProvider, Provider paramProvider3, Provider paramProvider4, Provider paramProvider5)
  {
    contextProvider = paramContextProvider;
    errorMessageFactoryProvider = paramProvider;
    applicationRepositoryProvider = paramProvider1;
    applicationInteractorProvider = paramProvider2;
    servicesInteractorProvider = paramOrderInteractorProvider;
    existingServicesInteractorProvider = paramServiceInfoInteractorProvider;
    orderInfoInteractorProvider = paramInteractorProvider;
    busProvider = paramProvider3;
    sdkProvider = paramProvider4;
    appConfigProvider = paramProvider5;
  }
}

package app.ui.services;

import app.ui.ErrorMessageResolver;

import app.repository.ApplicationRepository;

import app.order2.OrderInteractor2;
import app.order2.OrderInteractorProvider;
import app.order2.InteractorProvider;
import app.order2.ServiceInfoInteractorProvider;

import app.config2.ServerMockPrefs;

import dagger.internal.InstanceFactory;
import V8.d_2;

import W8.c_2;

import ru.rt.webcomponent.WebComponentSDK;

/**
 * Holds these providers together; each field is assigned once in the constructor.
 */
public final class ServicesDependencies
{
  public final InstanceFactory contextProvider;
  public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;
  public final d_2<ApplicationRepository> applicationRepositoryProvider;
  public final d_2<OrderInteractor2> applicationInteractorProvider;
  public final OrderInteractorProvider servicesInteractorProvider;
  public final ServiceInfoInteractorProvider existingServicesInteractorProvider;
  public final InteractorProvider orderInfoInteractorProvider;
  public final d_2<c_2> busProvider;
  public final d_2<WebComponentSDK> sdkProvider;
  public final d_2<ServerMockPrefs> appConfigProvider;

  /**
   * The six d_2 parameters are raw, so the compiler does not catch a swap. Pass them in this
   * order: errorMessageFactoryProvider, applicationRepositoryProvider,
   * applicationInteractorProvider, busProvider, sdkProvider, appConfigProvider.
   */
  public ServicesDependencies(InstanceFactory paramContextProvider, d_2 paramProvider, d_2 paramProvider1, d_2 paramProvider2, OrderInteractorProvider paramOrderInteractorProvider, ServiceInfoInteractorProvider paramServiceInfoInteractorProvider, InteractorProvider paramInteractorProvider, d_2 paramProvider3, d_2 paramProvider4, d_2 paramProvider5)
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

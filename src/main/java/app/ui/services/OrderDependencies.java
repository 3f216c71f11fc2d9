package app.ui.services;

import app.ui.ErrorMessageResolver;

import app.order2.OrderInteractor2;

import app.order2.InteractorProvider;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Holds these providers together; each field is set once in the constructor.
 */
public final class OrderDependencies
{
  public final InstanceFactory contextProvider;
  public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
  public final Provider<OrderInteractor2> applicationInteractorProvider;
  public final InteractorProvider orderInfoInteractorProvider;

  /**
   * Both Provider parameters are raw, so a swap still compiles. Keep the order: error resolver first,
   * then order interactor.
   */
  public OrderDependencies(InstanceFactory paramContextProvider, Provider paramProvider, Provider paramProvider1, InteractorProvider paramInteractorProvider)
  {
    contextProvider = paramContextProvider;
    errorMessageFactoryProvider = paramProvider;
    applicationInteractorProvider = paramProvider1;
    orderInfoInteractorProvider = paramInteractorProvider;
  }
}

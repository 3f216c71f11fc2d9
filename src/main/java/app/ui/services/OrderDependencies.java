package app.ui.services;

import app.ui.ErrorMessageResolver;

import app.order2.OrderInteractor2;

import app.order2.InteractorProvider;

import dagger.internal.InstanceFactory;
import V8.d_2;

/**
 * Holds these providers together; each field is set once in the constructor.
 */
public final class OrderDependencies
{
  public final InstanceFactory contextProvider;
  public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;
  public final d_2<OrderInteractor2> applicationInteractorProvider;
  public final InteractorProvider orderInfoInteractorProvider;

  /**
   * Both d_2 parameters are raw, so a swap still compiles. Keep the order: error resolver first,
   * then order interactor.
   */
  public OrderDependencies(InstanceFactory paramContextProvider, d_2 paramProvider, d_2 paramProvider1, InteractorProvider paramInteractorProvider)
  {
    contextProvider = paramContextProvider;
    errorMessageFactoryProvider = paramProvider;
    applicationInteractorProvider = paramProvider1;
    orderInfoInteractorProvider = paramInteractorProvider;
  }
}

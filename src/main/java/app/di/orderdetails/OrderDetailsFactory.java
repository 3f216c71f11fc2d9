/*
 * Only stores three providers for the order-details screen: the interactor, a ContextProvider, and
 * the error-message resolver. It builds nothing itself.
 */
package app.di.orderdetails;

import app.ui.ErrorMessageResolver;
import javax.inject.Provider;

public final class OrderDetailsFactory {
    public final Provider orderDetailsInteractorProvider;
    /**
     * Typed as the concrete ContextProvider rather than a Provider, so each get call yields a new
     * AdapterContext.
     */
    public final ContextProvider orderDetailsDataMapperProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public OrderDetailsFactory(Provider orderDetailsInteractorProvider,
                               ContextProvider orderDetailsDataMapperProvider,
                               Provider errorMessageFactoryProvider) {
        this.orderDetailsInteractorProvider = orderDetailsInteractorProvider;
        this.orderDetailsDataMapperProvider = orderDetailsDataMapperProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}

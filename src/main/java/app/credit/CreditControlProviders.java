/*
 * Bundles a ContextDataMapperFactory and an ErrorMessageResolver provider as final fields set once
 * in the constructor; it resolves nothing itself.
 */
package app.credit;

import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

public final class CreditControlProviders {
    public final ContextDataMapperFactory creditControlDataMapperProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public CreditControlProviders(
            ContextDataMapperFactory creditControlDataMapperProvider,
            Provider errorMessageFactoryProvider) {
        this.creditControlDataMapperProvider = creditControlDataMapperProvider;
        // The raw Provider argument is assigned to a typed field unchecked, so a wrong element
        // type only surfaces when get is called on it.
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}

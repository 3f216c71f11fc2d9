/*
 * Holds an InstanceFactory and an ErrorMessageResolver provider as public fields and does nothing
 * else. The constructor takes them in the reverse of the field order.
 */
package app.ui.dispatch;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import app.ui.ErrorMessageResolver;

public final class ErrorAwareFactory {
    public final Provider<ErrorMessageResolver> contextProvider;
    public final InstanceFactory errorMessageFactoryProvider;

    public ErrorAwareFactory(InstanceFactory errorMessageFactoryProvider, Provider contextProvider) {
        this.contextProvider = contextProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}

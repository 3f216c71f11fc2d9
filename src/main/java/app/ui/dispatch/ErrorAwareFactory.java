package app.ui.dispatch;

import dagger.internal.InstanceFactory;
import V8.d_2;

import app.ui.ErrorMessageResolver;

public final class ErrorAwareFactory {
    /**
     * Field declaration order is the reverse of the constructor parameter order.
     */
    public final d_2<ErrorMessageResolver> contextProvider;
    public final InstanceFactory errorMessageFactoryProvider;

    public ErrorAwareFactory(InstanceFactory errorMessageFactoryProvider, d_2 contextProvider) {
        this.contextProvider = contextProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}

package app.ui.dispatch;

import V8.b_2;
import javax.inject.Provider;

import app.ui.ErrorMessageResolver;

public final class ErrorAwareFactory {
    /**
     * Field declaration order is the reverse of the constructor parameter order.
     */
    public final Provider<ErrorMessageResolver> contextProvider;
    public final b_2 errorMessageFactoryProvider;

    public ErrorAwareFactory(b_2 errorMessageFactoryProvider, Provider contextProvider) {
        this.contextProvider = contextProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}

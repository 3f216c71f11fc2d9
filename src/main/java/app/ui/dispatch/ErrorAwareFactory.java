package app.ui.dispatch;

import V8.b_2;
import V8.d_2;

import app.ui.ErrorMessageResolver;

public final class ErrorAwareFactory {
    /**
     * Field declaration order is the reverse of the constructor parameter order.
     */
    public final d_2<ErrorMessageResolver> contextProvider;
    public final b_2 errorMessageFactoryProvider;

    public ErrorAwareFactory(b_2 errorMessageFactoryProvider, d_2 contextProvider) {
        this.contextProvider = contextProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}

package app.ui;

import android.content.Context;

import app.inject.ContextProvider;
import app.inject.Provider;

public final class ErrorMessageResolverProvider implements Provider<ErrorMessageResolver> {

    public final ContextProvider contextProvider;

    public ErrorMessageResolverProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ErrorMessageResolver get() {
        return new ErrorMessageResolver((Context) contextProvider.instance);
    }

}

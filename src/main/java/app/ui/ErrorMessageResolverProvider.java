/*
 * Provider that builds a new ErrorMessageResolver on every get(), taking its Context from a raw
 * provider whose value is cast to Context.
 */
package app.ui;

import android.content.Context;

import javax.inject.Provider;
import javax.inject.Provider;

public final class ErrorMessageResolverProvider implements Provider<ErrorMessageResolver> {

    public final Provider contextProvider;

    public ErrorMessageResolverProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ErrorMessageResolver get() {
        return new ErrorMessageResolver((Context) contextProvider.get());
    }

}

package app.form;

import android.content.Context;

import app.di.ContextProvider;
import app.di.Provider;

/**
 * Each get() returns a new builder, so no instance is shared between callers.
 */
public final class ApplicationParamsBuilderFactory implements Provider<ApplicationParamsBuilder> {

    public final ContextProvider contextProvider;

    public ApplicationParamsBuilderFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ApplicationParamsBuilder get() {
        Context context = (Context) contextProvider.instance;
        return new ApplicationParamsBuilder();
    }
}

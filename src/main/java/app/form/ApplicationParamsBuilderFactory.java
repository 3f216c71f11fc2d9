/*
 * Provider that returns a new ApplicationParamsBuilder on each get() call. Each call also takes a
 * value from contextProvider and casts it to Context, so that provider must yield a Context.
 */
package app.form;

import android.content.Context;

import javax.inject.Provider;
import javax.inject.Provider;

public final class ApplicationParamsBuilderFactory implements Provider<ApplicationParamsBuilder> {

    public final Provider contextProvider;

    public ApplicationParamsBuilderFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ApplicationParamsBuilder get() {
        Context context = (Context) contextProvider.get();
        return new ApplicationParamsBuilder();
    }
}

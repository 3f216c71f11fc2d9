/*
 * Provider that resolves a Context from the injected provider and wraps it in a fresh ScreenChain
 * on every get() call, so no ScreenChain instance is shared.
 */
package app.ui;

import android.content.Context;

import javax.inject.Provider;
import javax.inject.Provider;

public final class ContextProviderFactory implements Provider {

    public final Provider contextProvider;

    public ContextProviderFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) contextProvider.get();
        return new ScreenChain(context);
    }
}

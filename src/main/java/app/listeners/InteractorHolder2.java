/*
 * Holds a javax.inject Provider of ErrorMessageResolver, so callers obtain a resolver through the
 * provider instead of holding one directly.
 */
package app.listeners;

import app.ui.ErrorMessageResolver;

public final class InteractorHolder2 {

    public final javax.inject.Provider<ErrorMessageResolver> interactorProvider;

    public InteractorHolder2(javax.inject.Provider provider) {
        interactorProvider = provider;
    }
}

package app.listeners;

import app.ui.ErrorMessageResolver;

/**
 * Holds the provider for ErrorMessageResolver instances.
 */
public final class InteractorHolder2 {

    public final V8.d_2<ErrorMessageResolver> interactorProvider;

    public InteractorHolder2(V8.d_2 provider) {
        interactorProvider = provider;
    }
}

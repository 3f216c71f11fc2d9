package app.listeners;

import app.ui.ErrorMessageResolver;

public final class InteractorHolder {
    /**
     * Holds the provider passed in; the field is final.
     */
    public final V8.d_2<ErrorMessageResolver> interactorProvider;

    public InteractorHolder(V8.d_2 interactorProvider) {
        this.interactorProvider = interactorProvider;
    }
}

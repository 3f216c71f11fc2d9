package app.listeners;

import app.ui.ErrorMessageResolver;

public final class InteractorHolder {
    /**
     * Holds the provider passed in; the field is final.
     */
    public final javax.inject.Provider<ErrorMessageResolver> interactorProvider;

    public InteractorHolder(javax.inject.Provider interactorProvider) {
        this.interactorProvider = interactorProvider;
    }
}

package app.listeners;

import app.ui.ErrorMessageResolver;

/**
 * Holds the provider for ErrorMessageResolver instances (for the equipment and the service entity
 * searches' presenter factories).
 */
public final class InteractorHolder {
    /**
     * Holds the provider passed in; the field is final.
     */
    public final javax.inject.Provider<ErrorMessageResolver> interactorProvider;

    public InteractorHolder(javax.inject.Provider interactorProvider) {
        this.interactorProvider = interactorProvider;
    }
}

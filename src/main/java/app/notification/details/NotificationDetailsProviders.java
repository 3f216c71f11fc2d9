package app.notification.details;

import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

/**
 * What a notification's details presenter is built from: the notifications interactor and the
 * error message resolver.
 */
public final class NotificationDetailsProviders {
    public final Provider documentInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageResolverProvider;

    public NotificationDetailsProviders(Provider documentInteractorProvider, Provider<ErrorMessageResolver> errorMessageResolverProvider) {
        this.documentInteractorProvider = documentInteractorProvider;
        this.errorMessageResolverProvider = errorMessageResolverProvider;
    }
}

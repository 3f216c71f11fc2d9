/*
 * Builds a NotificationDetailsPresenter for a given string argument, taking a document interactor
 * and an error message resolver from the injected providers on each call to create.
 */
package com.evrevex.mobileagent.ui.feature.notifications.notification_details;

import app.order2.DocumentInteractor;

import app.notification.details.NotificationDetailsProviders;

public final class NotificationDetailsPresenterFactory implements NotificationDetailsPresenter.NotificationDetailsFactory {
    public final NotificationDetailsProviders providers;

    public NotificationDetailsPresenterFactory(NotificationDetailsProviders providers) {
        this.providers = providers;
    }

    @Override
    public final NotificationDetailsPresenter create(String str) {
        // Each call asks both providers again, so whether presenters share these objects depends
        // on how the providers are scoped. The cast narrows the interactor provider's result to
        // DocumentInteractor.
        return new NotificationDetailsPresenter(str, (DocumentInteractor) this.providers.documentInteractorProvider.get(), this.providers.errorMessageResolverProvider.get());
    }
}

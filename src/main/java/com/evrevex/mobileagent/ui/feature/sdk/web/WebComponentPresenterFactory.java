/*
 * Creates WebComponentPresenter instances by combining per-call arguments (result id, entity id,
 * params) with dependencies taken from the wrapped PresenterFactoryImpl's providers. Each create
 * call asks every provider again, so whether presenters share a dependency instance depends on
 * those providers.
 */
package com.evrevex.mobileagent.ui.feature.sdk.web;

import app.repository.ApplicationRepository;

import app.ui.ErrorMessageResolver;

import webcomponent.PresenterFactoryImpl;
import app.webcomponent.WebComponentParams;

import app.webcomponent2.TemplateInteractor;
import app.webcomponent2.WebComponentLoader;

import ru.rt.webcomponent.WebComponentSDK;

public final class WebComponentPresenterFactory implements WebComponentPresenter.PresenterFactory {
    public final PresenterFactoryImpl delegateFactory;

    public WebComponentPresenterFactory(PresenterFactoryImpl delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final WebComponentPresenter create(Long resultId, String entityId, WebComponentParams params) {
        PresenterFactoryImpl delegateFactory = this.delegateFactory;
        WebComponentSDK sdk = delegateFactory.sdkProvider.get();
        TemplateInteractor templateInteractor = (TemplateInteractor) delegateFactory.templateInteractorProvider.get();
        WebComponentLoader webComponentLoader = (WebComponentLoader) delegateFactory.webComponentLoaderProvider.get();
        ApplicationRepository applicationRepository = delegateFactory.applicationRepositoryProvider.get();
        ErrorMessageResolver errorMessageResolver = delegateFactory.errorMessageResolverProvider.get();
        // The constructor takes the loader before the template interactor, which is the reverse of
        // the order they are fetched above. Keep each argument matched to its type when editing.
        return new WebComponentPresenter(resultId, entityId, params, sdk, webComponentLoader, templateInteractor,
                applicationRepository, errorMessageResolver);
    }
}

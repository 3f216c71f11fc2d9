/*
 * Builds a CategoryServicesPresenter for given search params and product category, pulling a
 * services interactor and an error message resolver from ServicesPresenterFactory's providers on
 * each call. The interactor is cast to ClientSearchUseCase, so the provider must supply that type
 * or create throws ClassCastException.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.services;

import app.clientservice.ServicesPresenterFactory;

import app.search2.ClientSearchUseCase;

import com.evrevex.mobileagent.io.model.ClientSearchParams;

public final class CategoryServicesPresenterFactory implements CategoryServicesPresenter.Factory {

    public final ServicesPresenterFactory delegateFactory;

    public CategoryServicesPresenterFactory(ServicesPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final CategoryServicesPresenter create(ClientSearchParams clientSearchParamsArg, int productCategoryArg) {
        return new CategoryServicesPresenter(
                clientSearchParamsArg,
                productCategoryArg,
                (ClientSearchUseCase) delegateFactory.servicesInteractorProvider.get(),
                delegateFactory.errorMessageFactoryProvider.get());
    }
}

/*
 * Builds a new MvnoClientTypePresenter on every get call from the repository, package-offer
 * interactor and error message resolver pulled from its providers. It holds only the three
 * providers, so each presenter gets whatever instances they return.
 */
package app.config.gsm;

import javax.inject.Provider;

import app.order2.CheckPackageOfferInteractor;
import app.order2.CheckPackageOfferInteractorFactory;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.config.gsm.MvnoClientTypePresenter;

public final class MvnoClientTypePresenterFactory implements Provider {
    public final Provider<ApplicationRepository> applicationRepository;
    /**
     * Typed as the concrete factory rather than a Provider; its get result is cast to
     * CheckPackageOfferInteractor.
     */
    public final CheckPackageOfferInteractorFactory clientSearchInteractor;
    public final Provider<ErrorMessageResolver> errorMessageFactory;

    public MvnoClientTypePresenterFactory(Provider applicationRepositoryProvider, CheckPackageOfferInteractorFactory clientSearchInteractorProvider, Provider errorMessageFactoryProvider) {
        this.applicationRepository = applicationRepositoryProvider;
        this.clientSearchInteractor = clientSearchInteractorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // Dependencies are requested in this order on each call; the presenter is returned as
        // Object to satisfy the raw Provider interface.
        ApplicationRepository applicationRepository = this.applicationRepository.get();
        CheckPackageOfferInteractor checkPackageOfferInteractor = (CheckPackageOfferInteractor) this.clientSearchInteractor.get();
        ErrorMessageResolver errorMessageResolver = this.errorMessageFactory.get();
        return new MvnoClientTypePresenter(applicationRepository, checkPackageOfferInteractor, errorMessageResolver);
    }
}

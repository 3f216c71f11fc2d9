package app.simcard;

import app.application.logic.RepositoryHolderProvider;
import app.application.logic.SimCardInteractorFactory;
import app.concurrent.AppContextHolder;
import app.documents.contract.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

/**
 * Holds what a SimCardPresenter is built from. The Provider fields are providers, so their values are
 * fetched when get() is called, not when this factory is constructed.
 */
public final class SimCardPresenterFactory {

    public final SimCardInteractorFactory interactor;

    public final RepositoryHolderProvider applicationInteractor;

    public final Provider<ApplicationRepository> applicationRepository;

    public final Provider<ErrorMessageResolver> errorMessageFactory;

    public final Provider<AppContextHolder> resources;

    public SimCardPresenterFactory(
            SimCardInteractorFactory interactor,
            RepositoryHolderProvider applicationInteractor,
            Provider<ApplicationRepository> applicationRepository,
            Provider<ErrorMessageResolver> errorMessageFactory, Provider<AppContextHolder> resources
    ) {
        this.interactor = interactor;
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.resources = resources;
    }
}

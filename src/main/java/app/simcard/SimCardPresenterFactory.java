package app.simcard;

import app.application.logic.RepositoryHolderProvider;
import app.application.logic.SimCardInteractorFactory;
import app.concurrent.AppContextHolder;
import app.documents.contract.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import V8.d_2;

/**
 * Holds what a SimCardPresenter is built from. The d_2 fields are providers, so their values are
 * fetched when get() is called, not when this factory is constructed.
 */
public final class SimCardPresenterFactory {

    public final SimCardInteractorFactory interactor;

    public final RepositoryHolderProvider applicationInteractor;

    public final d_2<ApplicationRepository> applicationRepository;

    public final d_2<ErrorMessageResolver> errorMessageFactory;

    public final d_2<AppContextHolder> resources;

    public SimCardPresenterFactory(
            SimCardInteractorFactory interactor,
            RepositoryHolderProvider applicationInteractor,
            d_2<ApplicationRepository> applicationRepository,
            d_2<ErrorMessageResolver> errorMessageFactory, d_2<AppContextHolder> resources
    ) {
        this.interactor = interactor;
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.resources = resources;
    }
}

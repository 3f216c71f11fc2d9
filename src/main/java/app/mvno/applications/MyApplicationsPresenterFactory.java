/*
 * Builds a new MyApplicationsPresenter on every get() call, taking each dependency from its
 * provider at that moment rather than at construction. Because it implements the raw Provider
 * type, get() returns Object.
 */
package app.mvno.applications;

import app.documents.contract.ApplicationRepository;
import javax.inject.Provider;
import app.application.logic.ApplicationsInteractor;
import app.application.logic.ApplicationsInteractorFactory;
import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;
import app.order2.WorkerSessionRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsPresenter;

public final class MyApplicationsPresenterFactory implements Provider {
    public final ApplicationsInteractorFactory interactorProvider;
    public final Provider<WorkerSessionRepository> userInteractorProvider;
    public final RepositoryHolderProvider applicationInteractorProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    /**
     * The three plain Provider arguments are assigned to typed fields without any check. Their
     * element types are only tested when get() uses them.
     */
    public MyApplicationsPresenterFactory(ApplicationsInteractorFactory interactorProvider,
                                          Provider userInteractorProvider,
                                          RepositoryHolderProvider applicationInteractorProvider,
                                          Provider applicationRepositoryProvider,
                                          Provider errorMessageFactoryProvider) {
        this.interactorProvider = interactorProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public Object get() {
        // The interactor factory and the repository holder provider return untyped values, hence
        // the casts. A provider that yields the wrong type fails here with a ClassCastException.
        return new MyApplicationsPresenter((ApplicationsInteractor) interactorProvider.get(), userInteractorProvider.get(),
                (RepositoryHolder) applicationInteractorProvider.get(), applicationRepositoryProvider.get(), errorMessageFactoryProvider.get());
    }
}

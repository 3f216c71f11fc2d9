/*
 * Groups the four providers needed by the summary screen into one immutable holder and keeps each
 * one exactly as passed in.
 */
package app.mvno.summary;

import app.application.logic.RepositoryHolderProvider;
import app.documents.contract.ApplicationRepository;
import app.ui.ErrorMessageResolver;

public final class SummaryDependencies {
    public final javax.inject.Provider<ApplicationRepository> applicationRepository;
    public final RepositoryHolderProvider applicationInteractor;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactory;
    public final dagger.internal.InstanceFactory contextProvider;
    /**
     * The repository and error-message parameters are raw Provider types assigned to generic
     * fields, so their element types are not checked when the holder is built.
     */
    public SummaryDependencies(javax.inject.Provider applicationRepositoryProvider, RepositoryHolderProvider applicationInteractorProvider, javax.inject.Provider errorMessageFactoryProvider, dagger.internal.InstanceFactory contextProvider) {
        this.applicationRepository = applicationRepositoryProvider;
        this.applicationInteractor = applicationInteractorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
    }

}

/*
 * Creates a new ServicesRootPresenter on each get call. It resolves all six providers at that
 * moment and passes their results in one constructor call. Raw providers are cast inside get, so a
 * wrong binding shows up as a ClassCastException only when a presenter is created.
 */
package app.mvno.services;

import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;
import app.application.logic.SearchPresenter2;
import app.documents.contract.ApplicationRepository;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import javax.inject.Provider;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootPresenter;

public final class ServicesRootPresenterFactory implements Provider {
    public final RepositoryHolderProvider applicationInteractorProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<EventBus> busProvider;
    public final Provider contextProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<SearchPresenter2> searchInteractorProvider;

    /**
     * Parameter order differs from field order: the first argument is the search provider and is
     * stored as searchInteractorProvider, so callers must keep this order.
     */
    public ServicesRootPresenterFactory(final Provider clientSearchInteractorProvider, final RepositoryHolderProvider applicationInteractorProvider, final Provider applicationRepositoryProvider, final Provider contextProvider, final Provider busProvider, final Provider errorMessageFactoryProvider) {
        super();
        this.searchInteractorProvider = clientSearchInteractorProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // The holder provider's result is cast to RepositoryHolder. Argument order must match the
        // ServicesRootPresenter constructor, with the search interactor first and the error
        // resolver last.
        return new ServicesRootPresenter(this.searchInteractorProvider.get(), ((RepositoryHolder)this.applicationInteractorProvider.get()), this.applicationRepositoryProvider.get(), ((Context)this.contextProvider.get()), this.busProvider.get(), this.errorMessageFactoryProvider.get());
    }
}

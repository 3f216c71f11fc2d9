/*
 * Builds a NewApplicationPresenter from a RepositoryHolder and an ApplicationRepository taken from
 * the two injected providers. Each get() call asks both providers again and returns a new
 * presenter.
 */
package app.ui.application;

import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;
import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationPresenter;

public final class PresenterProvider implements javax.inject.Provider {

    public final RepositoryHolderProvider interactorProvider;
    public final javax.inject.Provider<ApplicationRepository> repositoryProvider;

    /**
     * The raw Provider parameter goes into a typed field unchecked, so a provider of the wrong
     * type fails with ClassCastException only when get() uses its result.
     */
    public PresenterProvider(RepositoryHolderProvider interactorProvider, javax.inject.Provider repositoryProvider) {
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // Throws ClassCastException if interactorProvider returns anything other than a
        // RepositoryHolder.
        RepositoryHolder holder = (RepositoryHolder) interactorProvider.get();
        ApplicationRepository repository = repositoryProvider.get();
        return new NewApplicationPresenter(holder, repository);
    }

}

package app.ui.application;

import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;
import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationPresenter;

public final class PresenterProvider implements V8.d_2 {

    public final RepositoryHolderProvider interactorProvider;
    public final V8.d_2<ApplicationRepository> repositoryProvider;

    public PresenterProvider(RepositoryHolderProvider interactorProvider, V8.d_2 repositoryProvider) {
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Each call builds a new presenter from the current holder and repository. The cast requires
     * interactorProvider to return a RepositoryHolder.
     */
    @Override
    public Object get() {
        RepositoryHolder holder = (RepositoryHolder) interactorProvider.get();
        ApplicationRepository repository = repositoryProvider.get();
        return new NewApplicationPresenter(holder, repository);
    }

}

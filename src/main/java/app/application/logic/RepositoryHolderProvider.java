/*
 * Supplies RepositoryHolder instances from an injected ApplicationRepository provider.
 */
package app.application.logic;

import javax.inject.Provider;

import app.documents.contract.ApplicationRepository;

public final class RepositoryHolderProvider implements Provider<RepositoryHolder> {

    public final Provider<ApplicationRepository> applicationRepositoryProvider;

    public RepositoryHolderProvider(Provider<ApplicationRepository> applicationRepositoryProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
    }

    @Override
    public RepositoryHolder get() {
        // Each call builds a new holder from a fresh repository get().
        return new RepositoryHolder(
                applicationRepositoryProvider.get()
        );
    }
}

/*
 * Supplies SimCardsLoader instances from a RepositoryHolderProvider and a
 * SimCardInteractorFactory.
 */
package app.application.logic;

import javax.inject.Provider;

public final class SimCardsLoaderProvider implements Provider<SimCardsLoader> {

    public final RepositoryHolderProvider applicationInteractorProvider;
    public final SimCardInteractorFactory simCardInteractorProvider;

    public SimCardsLoaderProvider(RepositoryHolderProvider applicationInteractorProvider, SimCardInteractorFactory simCardInteractorProvider) {
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.simCardInteractorProvider = simCardInteractorProvider;
    }

    @Override
    public SimCardsLoader get() {
        // Each call builds a new loader with a new RepositoryHolder and whatever the factory's get
        // returns, cast to SimCardInteractor.
        return new SimCardsLoader(
                (RepositoryHolder) applicationInteractorProvider.get(),
                (SimCardInteractor) simCardInteractorProvider.get()
        );
    }
}

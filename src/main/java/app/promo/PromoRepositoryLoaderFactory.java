/*
 * Builds a new PromoRepositoryLoader on every get() call, taking the repository from the injected
 * provider at that moment rather than at construction.
 */
package app.promo;

import javax.inject.Provider;

import app.repository.PromoCodesRepository;

public final class PromoRepositoryLoaderFactory implements Provider {
    public final Provider<PromoCodesRepository> repositoryProvider;

    public PromoRepositoryLoaderFactory(Provider<PromoCodesRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        return new PromoRepositoryLoader(repositoryProvider.get());
    }
}

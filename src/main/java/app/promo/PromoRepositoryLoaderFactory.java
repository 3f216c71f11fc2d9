package app.promo;

import V8.d_2;

import app.repository.PromoCodesRepository;

public final class PromoRepositoryLoaderFactory implements d_2 {
    public final d_2<PromoCodesRepository> repositoryProvider;

    public PromoRepositoryLoaderFactory(d_2<PromoCodesRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Each call builds a new loader around whatever the provider returns at that moment.
     */
    @Override
    public final Object get() {
        return new PromoRepositoryLoader(repositoryProvider.get());
    }
}

/*
 * A single Provider that builds one of three products chosen by id, each from the value of the
 * wrapped provider.
 */
package app.application.logic;

import app.data.RequestCache;

import app.documents.contract.ApplicationRepository;

import javax.inject.Provider;

public final class IndexedProvider implements Provider {

    public final int id;
    public final Provider provider;

    public IndexedProvider(Provider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    @Override
    public Object get() {
        // 0 gives an AddressPresenter and 1 a ProviderHandle; any other id gives a
        // RepositoryHolder. The wrapped provider must yield the type that case casts to, or get
        // throws ClassCastException.
        switch (id) {
            case 0:
                return new AddressPresenter((ApplicationRepository) provider.get());
            case 1:
                return new ProviderHandle((RequestCache) provider.get());
            default:
                return new RepositoryHolder((ApplicationRepository) provider.get());
        }
    }
}

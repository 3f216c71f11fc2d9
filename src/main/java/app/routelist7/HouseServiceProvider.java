/*
 * Injection provider that builds a new HouseDocumentNotifier on every get(), wrapping whatever
 * HouseDocumentDao the supplied provider returns at that moment.
 */
package app.routelist7;

import app.routelist.dao.HouseDocumentDao;

import javax.inject.Provider;

public final class HouseServiceProvider implements Provider {

    public final Provider<HouseDocumentDao> repositoryProvider;

    public HouseServiceProvider(Provider<HouseDocumentDao> houseDocumentDaoProvider) {
        this.repositoryProvider = houseDocumentDaoProvider;
    }

    @Override
    public final Object get() {
        return new HouseDocumentNotifier(this.repositoryProvider.get());
    }
}

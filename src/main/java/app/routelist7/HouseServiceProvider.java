package app.routelist7;

import app.routelist.dao.HouseDocumentDao;

import V8.d_2;

public final class HouseServiceProvider implements d_2 {

    public final d_2<HouseDocumentDao> repositoryProvider;

    public HouseServiceProvider(d_2<HouseDocumentDao> houseDocumentDaoProvider) {
        this.repositoryProvider = houseDocumentDaoProvider;
    }

    @Override
    public final Object get() {
        // Each get() builds a new HouseDocumentNotifier from a freshly requested DAO; nothing is
        // cached here.
        return new HouseDocumentNotifier(this.repositoryProvider.get());
    }
}

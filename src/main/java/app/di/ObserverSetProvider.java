/*
 * Returns, by selector, either the house-document DAO of RouteListDatabase or a CertStoreImpl
 * built from a Context; each get() reads source again and calls CertStoreImpl.create afresh on
 * that path.
 */
package app.di;

import android.content.Context;

import com.evrevex.mobileagent.model.db.RouteListDatabase;

import app.routelist.dao.HouseDocumentDao;
import app.security.CertStoreImpl;

/**
 * Selector 0 returns the HouseDocumentDao. Any other value builds a CertStoreImpl and needs a
 * dagger.internal.InstanceFactory holding a Context.
 */
public final class ObserverSetProvider implements javax.inject.Provider {
    public final javax.inject.Provider source;
    public final int selector;

    public ObserverSetProvider(javax.inject.Provider provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        // Only 0 is matched; any other selector takes the certificate-store branch.
        switch (this.selector) {
            case 0:
                {
                    RouteListDatabase database = (RouteListDatabase) this.source.get();
                    HouseDocumentDao houseDocumentDao = database.houseDocumentDao();
                    dagger.internal.Preconditions.checkNotNull(houseDocumentDao);
                    return houseDocumentDao;
                }
            default:
                {
                    // The source is cast to InstanceFactory itself, not just its value, so a plain
                    // Provider of a Context fails with ClassCastException.
                    Context context = (Context) ((dagger.internal.InstanceFactory) this.source).get();
                    return CertStoreImpl.create(context);
                }
        }
    }
}

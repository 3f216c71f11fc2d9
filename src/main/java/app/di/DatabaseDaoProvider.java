/*
 * Returns a DAO from one of two databases, chosen by selector: 0 casts source's value to
 * RouteListDatabase and takes its house-comment DAO, and any other value casts it to SdkDatabase
 * and takes its template DAO.
 */
package app.di;

import com.evrevex.mobileagent.model.db.RouteListDatabase;
import com.evrevex.mobileagent.model.db.SdkDatabase;

import app.dao.TemplateDao;
import app.routelist.dao.HouseCommentDao;

public final class DatabaseDaoProvider implements javax.inject.Provider {
    public final javax.inject.Provider source;
    public final int selector;

    public DatabaseDaoProvider(javax.inject.Provider provider, int selector) {
        this.selector = selector;
        this.source = provider;
    }

    @Override
    public final Object get() {
        // The source must match the selector; an SdkDatabase source given selector 0 fails the
        // cast with ClassCastException before any DAO is read.
        switch (this.selector) {
            case 0:
                {
                    RouteListDatabase database = (RouteListDatabase) this.source.get();
                    HouseCommentDao houseCommentDao = database.houseCommentDao();
                    // checkNotNull throws NullPointerException on null, so a null DAO never leaves
                    // get().
                    dagger.internal.Preconditions.checkNotNull(houseCommentDao);
                    return houseCommentDao;
                }
            default:
                {
                    SdkDatabase sdkDatabase = (SdkDatabase) this.source.get();
                    TemplateDao templateDao = sdkDatabase.templateDao();
                    dagger.internal.Preconditions.checkNotNull(templateDao);
                    return templateDao;
                }
        }
    }
}

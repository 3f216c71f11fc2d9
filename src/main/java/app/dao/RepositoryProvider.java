/*
 * Dependency-injection provider that assembles a FlatRepository from seven injected providers: six
 * DAO providers and the GsonModule used as its JSON serializer. Each get() constructs a new
 * FlatRepository and asks every sub-provider for its value at that moment. Whether the DAOs are
 * shared between repositories therefore depends on how those providers are scoped.
 */
package app.dao;

import app.di2.GsonModule;
import app.routelist.dao.FlatCommentDao;
import app.routelist.dao.FlatDao;
import app.routelist.dao.FlatStateDao;
import app.routelist.dao.HouseCardDao;
import app.routelist.dao.HouseCommentDao;
import app.routelist.dao.HouseInfoFilterDao;

public final class RepositoryProvider implements javax.inject.Provider {
    public final javax.inject.Provider<FlatCommentDao> flatCommentDaoProvider;
    public final javax.inject.Provider<FlatDao> flatDaoProvider;
    public final javax.inject.Provider<FlatStateDao> flatStateDaoProvider;
    public final javax.inject.Provider<HouseCardDao> houseCardDaoProvider;
    public final javax.inject.Provider<HouseCommentDao> houseCommentDaoProvider;
    public final javax.inject.Provider<HouseInfoFilterDao> houseInfoFilterDaoProvider;
    public final javax.inject.Provider<GsonModule> jsonSerializerProvider;

    /**
     * Parameter order differs from field declaration order; callers must pass the providers in
     * this parameter order, with house card and house comment first and the serializer last.
     */
    public RepositoryProvider(javax.inject.Provider<HouseCardDao> houseCardDaoProvider, javax.inject.Provider<HouseCommentDao> houseCommentDaoProvider,
            javax.inject.Provider<FlatDao> flatDaoProvider, javax.inject.Provider<FlatStateDao> flatStateDaoProvider, javax.inject.Provider<FlatCommentDao> flatCommentDaoProvider,
            javax.inject.Provider<HouseInfoFilterDao> houseInfoFilterDaoProvider, javax.inject.Provider<GsonModule> jsonSerializerProvider) {
        this.houseCardDaoProvider = houseCardDaoProvider;
        this.houseCommentDaoProvider = houseCommentDaoProvider;
        this.flatDaoProvider = flatDaoProvider;
        this.flatStateDaoProvider = flatStateDaoProvider;
        this.flatCommentDaoProvider = flatCommentDaoProvider;
        this.houseInfoFilterDaoProvider = houseInfoFilterDaoProvider;
        this.jsonSerializerProvider = jsonSerializerProvider;
    }

    @Override
    public final Object get() {
        // Each call creates a fresh repository; the sub-providers are queried in argument order,
        // from the house card DAO first to the serializer last.
        return new FlatRepository(this.houseCardDaoProvider.get(), this.houseCommentDaoProvider.get(), this.flatDaoProvider.get(), this.flatStateDaoProvider.get(), this.flatCommentDaoProvider.get(), this.houseInfoFilterDaoProvider.get(), this.jsonSerializerProvider.get());
    }
}

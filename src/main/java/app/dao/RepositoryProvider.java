package app.dao;

import app.di2.GsonModule;
import app.routelist.dao.FlatCommentDao;
import app.routelist.dao.FlatDao;
import app.routelist.dao.FlatStateDao;
import app.routelist.dao.HouseCardDao;
import app.routelist.dao.HouseCommentDao;
import app.routelist.dao.HouseInfoFilterDao;

/**
 * Builds a FlatRepository from seven providers.
 */
public final class RepositoryProvider implements V8.d_2 {
    public final V8.d_2<FlatCommentDao> flatCommentDaoProvider;
    public final V8.d_2<FlatDao> flatDaoProvider;
    public final V8.d_2<FlatStateDao> flatStateDaoProvider;
    public final V8.d_2<HouseCardDao> houseCardDaoProvider;
    public final V8.d_2<HouseCommentDao> houseCommentDaoProvider;
    public final V8.d_2<HouseInfoFilterDao> houseInfoFilterDaoProvider;
    public final V8.d_2<GsonModule> jsonSerializerProvider;

    /**
     * The constructor's parameter order differs from the order get() passes on; check both when
     * adding a dependency.
     */
    public RepositoryProvider(V8.d_2<HouseCardDao> houseCardDaoProvider, V8.d_2<HouseCommentDao> houseCommentDaoProvider,
            V8.d_2<FlatDao> flatDaoProvider, V8.d_2<FlatStateDao> flatStateDaoProvider, V8.d_2<FlatCommentDao> flatCommentDaoProvider,
            V8.d_2<HouseInfoFilterDao> houseInfoFilterDaoProvider, V8.d_2<GsonModule> jsonSerializerProvider) {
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
        // Each call creates a new FlatRepository and asks every provider again. Arguments follow
        // FlatRepository's order: house card, house comment, flat, flat state, flat comment,
        // filter, serializer.
        return new FlatRepository(this.houseCardDaoProvider.get(), this.houseCommentDaoProvider.get(), this.flatDaoProvider.get(), this.flatStateDaoProvider.get(), this.flatCommentDaoProvider.get(), this.houseInfoFilterDaoProvider.get(), this.jsonSerializerProvider.get());
    }
}

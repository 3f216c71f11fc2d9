/*
 * Deletes house data through the given repository's DAOs when called and returns kotlin Unit, so
 * callers of the raw Callable always get a non-null result.
 */
package app.dao;

import java.util.concurrent.Callable;

public final class EntityDeleteCallable implements Callable {
    public final int type;
    public final long id;
    public final FlatRepository repository;

    public EntityDeleteCallable(FlatRepository flatRepository, long id, int type) {
        this.type = type;
        this.repository = flatRepository;
        this.id = id;
    }

    @Override
    public final Object call() {
        // 0 deletes one house comment by its own id; any other value deletes the filter stored for
        // the house with that id.
        switch (this.type) {
            case 0:
                this.repository.houseCommentDao.deleteById(this.id);
                return kotlin.Unit.INSTANCE;
            default:
                this.repository.houseInfoFilterDao.deleteByHouseId(this.id);
                return kotlin.Unit.INSTANCE;
        }
    }
}

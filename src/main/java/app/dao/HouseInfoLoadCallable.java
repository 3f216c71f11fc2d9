/*
 * Loads all comments stored for one house id through the owning repository's house comment DAO.
 */
package app.dao;

import java.util.concurrent.Callable;

public final class HouseInfoLoadCallable implements Callable {
    /**
     * House id given to the constructor and used as the lookup key.
     */
    public final long arg;
    public final FlatRepository owner;

    public HouseInfoLoadCallable(FlatRepository flatRepository, long houseId) {
        this.owner = flatRepository;
        this.arg = houseId;
    }

    @Override
    public final Object call() {
        return this.owner.houseCommentDao.getByHouseId(this.arg);
    }
}

/*
 * Fetches all house cards through the owning repository's house card DAO each time call() runs.
 */
package app.dao;

import java.util.concurrent.Callable;

public final class HouseCardLoadCallable implements Callable {
    public final FlatRepository owner;

    public HouseCardLoadCallable(FlatRepository flatRepository) {
        this.owner = flatRepository;
    }

    @Override
    public final Object call() {
        return this.owner.houseCardDao.findAll();
    }
}

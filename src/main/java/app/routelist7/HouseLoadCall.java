/*
 * Callable that queries the house-document DAO by entrance when run, passing pageNumber first and
 * timestamp second, and returns the DAO's result unchanged.
 */
package app.routelist7;

import java.util.concurrent.Callable;

public final class HouseLoadCall implements Callable {
    public final HouseDocumentNotifier service;
    public final long timestamp;
    public final int pageNumber;

    public HouseLoadCall(HouseDocumentNotifier service, long timestamp, int pageNumber) {
        this.service = service;
        this.timestamp = timestamp;
        this.pageNumber = pageNumber;
    }

    @Override
    public final Object call() {
        return this.service.houseDocumentDao.getByEntrance(this.pageNumber, this.timestamp);
    }
}

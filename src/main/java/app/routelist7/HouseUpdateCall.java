package app.routelist7;

import java.util.concurrent.Callable;

/**
 * Reads the house's stored documents of one type, the ones the advertising save goes on to delete
 * on the server (HouseAdvertisingSaveAction hands the list to ServiceListFunction's delete case).
 * Same DAO call as HouseLoadCall.
 */
public final class HouseUpdateCall implements Callable {
    public final HouseDocumentNotifier service;
    public final long houseId;
    public final int typeId;

    public HouseUpdateCall(HouseDocumentNotifier service, long houseId, int typeId) {
        this.service = service;
        this.houseId = houseId;
        this.typeId = typeId;
    }

    @Override
    public final Object call() {
        return this.service.houseDocumentDao.getByEntrance(this.typeId, this.houseId);
    }
}

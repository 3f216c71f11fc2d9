/*
 * Runs one of three id-based lookups on demand, chosen by the int passed first to the constructor.
 * The target object must be the repository or notifier type that the chosen branch casts to, or
 * call() throws ClassCastException.
 */
package app.dao;

import app.repository.OfflineOrderRepository;
import app.routelist7.HouseDocumentNotifier;

import java.util.concurrent.Callable;

public final class DaoQueryCallable implements Callable {
    public final long arg;
    public final Object target;
    public final int switching_field;

    public DaoQueryCallable(int type, long arg, Object target) {
        this.switching_field = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        // 0 finds a house card by id, 1 finds an order by id, and any other value fetches the
        // house documents for a house id.
        switch (this.switching_field) {
            case 0:
                return ((FlatRepository) this.target).houseCardDao.findById(this.arg);
            case 1:
                return ((OfflineOrderRepository) this.target).getOrderDao().getOrder(this.arg);
            default:
                return ((HouseDocumentNotifier) this.target).houseDocumentDao.getByHouseId(this.arg);
        }
    }
}

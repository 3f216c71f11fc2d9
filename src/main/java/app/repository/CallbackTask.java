/*
 * Callable that deletes one offline order, picked by the captured long, through the outer
 * OfflineOrderRepository's order DAO, and yields kotlin Unit as its result.
 */
package app.repository;

import java.util.concurrent.Callable;

public final class CallbackTask implements Callable {

    public final OfflineOrderRepository $outer;
    public final long $value;

    public CallbackTask(OfflineOrderRepository $outer, long $value) {
        this.$outer = $outer;
        this.$value = $value;
    }

    @Override
    public final Object call() {
        this.$outer.getOrderDao().deleteOrder(this.$value);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Either notifies every FlatRepository listener of a change or returns all orders from an
 * OrderStore, chosen by type.
 */
package app.dao;

import java.util.concurrent.Callable;

public final class NotifyCallable implements Callable {
    public final int type;
    public final Object target;

    public NotifyCallable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                // Listeners are called in the order getListeners returns them, on whatever thread
                // runs call().
                for (FlatRepository.Listener listener : ((FlatRepository) this.target).getListeners()) {
                    listener.onChanged();
                }
                return kotlin.Unit.INSTANCE;
            default:
                return ((OrderStore) this.target).getOrderDao().getAll();
        }
    }
}

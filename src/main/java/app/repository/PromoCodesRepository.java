package app.repository;

import app.data.RequestCache;

import bolts.Task;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The promo code requests' runner and the screens that listen for changes: a code issued here
 * makes the listening lists reload.
 */
public final class PromoCodesRepository {
    public final RequestCache requestExecutor;
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public PromoCodesRepository(RequestCache requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    /** After a promo code was issued: tells the listeners, then hands on the server's message. */
    public String notifyIssued(Task task) {
        // Listeners are notified whatever the task outcome. The copy-on-write list is
        // iterated over a snapshot, so a listener may unregister here without
        // ConcurrentModificationException.
        for (PromoCodesRepository.Listener listener : listeners) {
            listener.onChanged();
        }
        return (String) task.getResult();
    }

    /** Told after a promo code was issued. */
    public interface Listener {
        void onChanged();
    }
}

/*
 * Calls onChanged on each listener in the interactor's listeners collection, in iteration order,
 * on whichever thread runs it, and returns Unit.
 */
package app.order2;

import kotlin.Unit;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class ListenerNotifier implements Callable {
    public final OfflineRequestsInteractor interactor;

    public ListenerNotifier(OfflineRequestsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Iterator<OfflineRequestsInteractor.OfflineChangeListener> it = this.interactor.listeners.iterator();
        while (it.hasNext()) {
            // If a listener throws, the loop stops and the remaining listeners are not notified.
            it.next().onChanged();
        }
        return Unit.INSTANCE;
    }
}

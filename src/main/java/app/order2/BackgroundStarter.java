package app.order2;

import app.concurrent.ThreadPools;
import app.repository.OfflineOrderRepository;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * When offline orders change, this runs a ListenerNotifier for the owning
 * OfflineRequestsInteractor, so the owner's listeners are told about the change.
 */
public final class BackgroundStarter implements OfflineOrderRepository.OfflineOrdersListener {
    public final OfflineRequestsInteractor owner;

    public BackgroundStarter(OfflineRequestsInteractor owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrdersChanged() {
        OfflineRequestsInteractor dispatcher = this.owner;
        ListenerNotifier notifier = new ListenerNotifier(dispatcher);
        ThreadPoolExecutor executor = ThreadPools.networkExecutor;
        bolts.Task.call(notifier, bolts.Task.UI_THREAD_EXECUTOR);
    }
}

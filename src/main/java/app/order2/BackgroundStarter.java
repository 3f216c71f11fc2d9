/*
 * Bridges repository change notifications to the UI thread: every onOrdersChanged call wraps the
 * owning interactor in a ListenerNotifier and runs it on the bolts UI-thread executor.
 */
package app.order2;

import app.repository.OfflineOrderRepository;


public final class BackgroundStarter implements OfflineOrderRepository.OfflineOrdersListener {
    public final OfflineRequestsInteractor owner;

    public BackgroundStarter(OfflineRequestsInteractor owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrdersChanged() {
        OfflineRequestsInteractor dispatcher = this.owner;
        ListenerNotifier notifier = new ListenerNotifier(dispatcher);
        bolts.Task.call(notifier, bolts.Task.UI_THREAD_EXECUTOR);
    }
}

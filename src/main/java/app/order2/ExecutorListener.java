package app.order2;

import app.concurrent.ThreadPools;
import app.dao.FlatRepository;
import bolts.Task;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * On a flat repository change, this notifies the offline-request listeners on
 * Task.BACKGROUND_EXECUTOR instead of the caller's thread.
 */
public final class ExecutorListener implements FlatRepository.Listener {
    public final OfflineRequestsInteractor interactor;

    public ExecutorListener(OfflineRequestsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override // app.dao.FlatRepository.Listener
    public final void onChanged() {
        OfflineRequestsInteractor offlineRequestsInteractor = this.interactor;
        offlineRequestsInteractor.getClass();
        ListenerNotifier notifier = new ListenerNotifier(offlineRequestsInteractor);
        ThreadPoolExecutor networkExecutor = ThreadPools.networkExecutor;
        // The task is not awaited, so a failure in a listener never reaches onChanged's caller.
        Task.call(notifier, Task.BACKGROUND_EXECUTOR);
    }
}

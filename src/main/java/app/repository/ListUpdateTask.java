/*
 * Deferred check run after a notification list update. It posts a refresh signal to the repository
 * only when the update was not forced and the byServer flag is set. A list must also already be
 * cached for the captured filter.
 */
package app.repository;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ListUpdateTask implements Function0<Unit> {

    public final NotificationRepository $outer;
    public final String $filter;
    public final boolean $forceReload;
    /**
     * A shared mutable box, so the value read is whatever the flag holds when invoke runs, not
     * when the task was built.
     */
    public final Ref.BooleanRef $byServer;

    public ListUpdateTask(NotificationRepository $outer, String $filter, boolean $forceReload, Ref.BooleanRef $byServer) {
        this.$outer = $outer;
        this.$filter = $filter;
        this.$forceReload = $forceReload;
        this.$byServer = $byServer;
    }

    @Override
    public final Unit invoke() {
        NotificationRepository repository = this.$outer;
        List list = (List) repository.responseCache.get(this.$filter);
        // All three conditions must hold; a forced reload or an empty cache slot for this filter
        // skips the signal.
        if (!this.$forceReload && this.$byServer.element && list != null) {
            repository.refreshSignal.postValue(Unit.INSTANCE);
        }
        // Returns Unit whether or not the signal fired.
        return Unit.INSTANCE;
    }
}

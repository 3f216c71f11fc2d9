package app.repository;

import java.util.List;

public final class ListUpdateTask implements R9.a_2 {

    public final NotificationRepository $outer;
    public final String $filter;
    public final boolean $forceReload;
    public final S9.v_2 $byServer;

    public ListUpdateTask(NotificationRepository $outer, String $filter, boolean $forceReload, S9.v_2 $byServer) {
        this.$outer = $outer;
        this.$filter = $filter;
        this.$forceReload = $forceReload;
        this.$byServer = $byServer;
    }

    @Override
    public final Object a() {
        NotificationRepository repository = this.$outer;
        List list = (List) repository.responseCache.get(this.$filter);
        // The refresh signal fires only when the reload is not forced, the byServer flag is set,
        // and a list is already cached for this filter.
        if (!this.$forceReload && this.$byServer.a && list != null) {
            repository.refreshSignal.emit(D9.x_2.a);
        }
        // Returns D9.x_2.a whether or not the signal fired.
        return D9.x_2.a;
    }
}

/*
 * Continuation that passes the finished task to the repository's invalidateIfDone and returns
 * whatever that call yields.
 */
package app.routelist6;

import bolts.Task;
import bolts.Continuation;

public final class CacheClearAction implements Continuation {
    public final RouteListHouseRepository presenter;
    public final int kind;

    public CacheClearAction(RouteListHouseRepository presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object then(Task task) {
        // Both kind values take the same path, so kind has no effect on the result.
        switch (kind) {
            case 0:
                return this.presenter.invalidateIfDone(task);
            default:
                return this.presenter.invalidateIfDone(task);
        }
    }
}

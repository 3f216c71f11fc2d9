/*
 * Continuation that invalidates the repository's cache when the previous task finished with
 * Boolean.TRUE, then passes that result through unchanged.
 */
package app.routelist6;

import bolts.Task;
import bolts.Continuation;

public final class CacheResetAction implements Continuation {
    public final RouteListHouseRepository presenter;
    public final int kind;

    public CacheResetAction(RouteListHouseRepository presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0:
                RouteListHouseRepository presenter = this.presenter;
                presenter.getClass();
                // Boolean.TRUE.equals keeps a null or false result from invalidating; the same
                // result, null included, is still returned. Any kind other than 0 runs identical
                // code.
                if (Boolean.TRUE.equals(task.getResult())) {
                    presenter.repository.invalidate();
                }
                return (Boolean) task.getResult();
            default:
                RouteListHouseRepository presenter1 = this.presenter;
                presenter1.getClass();
                if (Boolean.TRUE.equals(task.getResult())) {
                    presenter1.repository.invalidate();
                }
                return (Boolean) task.getResult();
        }
    }
}

package app.routelist6;

import bolts.Task;
import bolts.Continuation;

/**
 * Passes a Boolean result through, first invalidating the presenter's repository when it is TRUE.
 * Both kind branches are identical, so kind does not change behaviour.
 */
public final class CacheClearAction implements Continuation {
    public final RouteListHouseRepository presenter;
    public final int kind;

    public CacheClearAction(RouteListHouseRepository presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0:
                RouteListHouseRepository presenter = this.presenter;
                presenter.getClass();
                // FALSE and null leave the repository untouched. A null result is returned as
                // null.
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

package callbacks;

import bolts.Task;

import com.evrevex.mobileagent.ui.feature.routelist.stats.RouteListStatsPresenter;

import java.util.Map;

/**
 * The route list stats' reload of a newly picked period (kind 10, written from its caller,
 * RouteListStatsFragment's tab listener), on the UI thread: the service cards of the period's
 * plans, or the error's message.
 */
public final class TaskCallback implements bolts.Continuation {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        RouteListStatsPresenter presenter = (RouteListStatsPresenter) target;
        if (task.isFaulted()) {
            presenter.getViewState().showMessage(presenter.interactor.create(task.getError()));
        } else if (!task.isCancelled()) {
            presenter.getViewState().showItems(presenter.buildServiceItems((Map) task.getResult()));
        }
        return null;
    }
}

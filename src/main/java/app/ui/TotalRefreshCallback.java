/*
 * TaskTracker listener that makes the given TotalPresenter reload the application each time a task
 * is added.
 */
package app.ui;

import com.evrevex.mobileagent.ui.TotalPresenter;

import app.task.TaskTracker;

public final class TotalRefreshCallback implements TaskTracker.TaskListener {

    public final TotalPresenter presenter;

    public TotalRefreshCallback(TotalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTaskAdded() {
        presenter.loadApplication();
    }

}

/*
 * Listens for tasks added to a TaskTracker and has the summary presenter reload its address data
 * each time one is added.
 */
package app.mappers;

import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter;

import app.task.TaskTracker;

public final class SummaryPresenterAction implements TaskTracker.TaskListener {

    public final SummaryPresenter presenter;

    public SummaryPresenterAction(SummaryPresenter summaryPresenter) {
        this.presenter = summaryPresenter;
    }

    @Override
    public final void onTaskAdded() {
        this.presenter.loadAddressData();
    }
}

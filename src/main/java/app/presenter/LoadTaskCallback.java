package app.presenter;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;

import app.routelist7.RouteListManager;

public final class LoadTaskCallback implements RouteListManager.CardListener {
   public final RouteListPresenter presenter;

   public LoadTaskCallback(RouteListPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onCardChanged() {
      RouteListPresenter presenter = this.presenter;
      presenter.loadDataTask();
      // Reloads routes for the presenter's current date range, with false as the first argument.
      // The result goes to PresenterContinuation kind 0.
      presenter.interactor.loadRoutes(false, presenter.dateRange.start, presenter.dateRange.end).continueWithTask(new PresenterContinuation(0, presenter), bolts.Task.UI_THREAD_EXECUTOR, null);
   }
}

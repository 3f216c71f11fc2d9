/*
 * Reloads the presenter's task data each time the offline requests interactor reports a change.
 */
package app.presenter;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;

import app.order2.OfflineRequestsInteractor;

public final class ReloadCallback implements OfflineRequestsInteractor.OfflineChangeListener {
   public final RouteListPresenter presenter;

   public ReloadCallback(RouteListPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onChanged() {
      this.presenter.loadDataTask();
   }
}

/*
 * Reloads the presenter's task data whenever the offline setting changes; the new enabled value
 * itself is ignored.
 */
package app.presenter;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;

import app.config2.OfflineSettings;

public final class RefreshCallback implements OfflineSettings.OnChangeListener {
   public final RouteListPresenter presenter;

   public RefreshCallback(RouteListPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onChanged(boolean enabled) {
      this.presenter.loadDataTask();
   }
}

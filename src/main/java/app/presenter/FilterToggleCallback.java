/*
 * Reloads the route list whenever the manager reports changed data.
 */
package app.presenter;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;

import app.routelist7.RouteListManager;

public final class FilterToggleCallback implements RouteListManager.DataListener {
   public final RouteListPresenter presenter;

   public FilterToggleCallback(RouteListPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onDataChanged() {
      RouteListPresenter presenter = this.presenter;
      // XOR with true negates the flag: with offline mode enabled loadRouteList receives false,
      // with it disabled true.
      presenter.loadRouteList(presenter.getSettings().isOfflineModeEnabled() ^ true);
   }
}

/*
 * On a card change, reloads the presenter's task data, then fetches house cards for its current
 * date range and hands the result to onHouseCardsLoaded on the UI thread.
 */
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
      presenter.getInteractor().getHouseCards(false, presenter.getDateRange().start, presenter.getDateRange().end).continueWith(presenter::onHouseCardsLoaded, bolts.Task.UI_THREAD_EXECUTOR, null);
   }
}

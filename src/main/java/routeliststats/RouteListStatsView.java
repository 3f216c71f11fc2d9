package routeliststats;

import java.util.ArrayList;

import moxy.MvpView;

/**
 * The route list stats screen (RouteListStatsFragment), as its presenter and the load's
 * continuation (RouteListStatsTask) drive it.
 */
public interface RouteListStatsView extends MvpView {

    void showTabs(ArrayList tabNames);

    void selectTab(int position, String description);

    void showItems(ArrayList items);

    void showCharts(ArrayList barModels, ArrayList sliceModels);

    void showRefreshing(boolean show);

    void showProgress();

    void hideProgress();

    void showEmptyState();

    void showError();

    void showMessage(String message);
}

package app.offline;

import app.myapplications.StatusView;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The view of the stored offline orders: my applications' status view (loading, error, the
 * orders with the search query, empty states, a product's status pop-up) plus opening an order's
 * details, and the content shown / progress hidden that the presenter's load asks for.
 */
@AddToEndSingle
public interface OfflineOrdersView extends StatusView {
    @OneExecution
    void launchDetails(long orderId);

    void hideProgress();

    void showContent();
}

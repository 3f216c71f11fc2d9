package linkedorders;

import history.OrderHistory;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** A linked order's history (LinkedOrdersDetailFragment). */
@AddToEndSingle
public interface LinkedOrdersDetailView extends MvpView {
    void showProgress();

    void hideProgress();

    void showOrderHistory(OrderHistory orderHistory);

    @OneExecution
    void showSnackbar(String message);
}

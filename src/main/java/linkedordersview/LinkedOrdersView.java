package linkedordersview;

import com.evrevex.mobileagent.io.model.lira.Order;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import orders.LinkedOrdersState;

/** The linked orders' list (LinkedOrdersFragment): the orders of one type and service, an order's history opened by a tap. */
@AddToEndSingle
public interface LinkedOrdersView extends MvpView {
    void showProgress();

    void hideProgress();

    void showOrders(LinkedOrdersState state);

    @OneExecution
    void showSnackbar(String message);

    @OneExecution
    void openOrderDetails(Order order);
}

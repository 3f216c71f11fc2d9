package orderplan;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The order plans' screen (OrderPlanFragment), written from the fragment's overrides: the rows,
 * a scroll to a row, the loading and error states, a message.
 */
@AddToEndSingle
public interface OrderPlanView extends MvpView {
    void setItems(List<GenericValueItem> items);

    @OneExecution
    void scrollToPosition(int position, boolean smooth);

    void showProgress();

    /** Ends the loading with the error view (the fragment's lce error). */
    void hideProgress();

    @OneExecution
    void showMessage(String message);
}

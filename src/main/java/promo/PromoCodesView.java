/*
 * Screen contract for the promo code list; @AddToEndSingle replays only the latest call of each
 * method to a reattached view, while showError is delivered once.
 */
package promo;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface PromoCodesView extends MvpView {
    void showData(List<GenericValueItem> data);

    @OneExecution
    void showError(String message);

    void showLoading();

    void showRefreshing(boolean refreshing);
}

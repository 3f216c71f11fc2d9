/*
 * Declares the basket screen's view commands. By default each keeps only its latest call for
 * replay to a re-attached view, while OneExecution commands are delivered once.
 */
package app.basket;

import pairs.BasketData;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface BasketView extends MvpView {
    @OneExecution
    void clearSelections();

    void showData(BasketData functionRegistry);

    @OneExecution
    void showDeleteConfirmation(String str, ArrayList<String> arrayList);

    void showError();

    @OneExecution
    void showErrorMessage(String str);

    void showLoading();
}

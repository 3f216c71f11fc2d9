/*
 * Declares the four summary screen view commands; all keep their latest call for replay except
 * showMessage, which runs once.
 */
package app.statistics.presentation;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SummaryView extends MvpView {
    void showLoading();
    void showError();
    @OneExecution void showMessage(final String message);
    void showData(final List<GenericValueItem> data);
}

/*
 * Moxy view contract for the application screen: loading, data and total calls follow the
 * add-to-end-single strategy set on the interface, while setResult is marked one-execution so it
 * is delivered once and not replayed.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Pay;

import java.util.List;

import app.ui.item.GenericValueItem;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ApplicationView extends MvpView {

    void showLoading();

    void showData(List<GenericValueItem> data);

    void showTotal(Pay pay);

    @OneExecution
    void setResult(int resultCode);

}

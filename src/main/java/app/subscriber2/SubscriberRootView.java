/*
 * Moxy view contract for the subscriber root screen: for replay, loading and data calls keep only
 * their latest copy, while errors are delivered once.
 */
package app.subscriber2;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SubscriberRootView extends MvpView {

    void showLoading();

    void showData(List<GenericValueItem> data);

    @OneExecution
    void showError(Message message);

}

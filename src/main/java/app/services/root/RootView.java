/*
 * Moxy view for the services root screen. showData keeps only its latest call for replay, while
 * the other four calls are delivered once and then dropped.
 */
package app.services.root;

import app.ui.FragmentScreen;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.services.ServicesViewModel;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface RootView extends MvpView {
    void showData(ServicesViewModel model);

    @OneExecution
    void showRenmeRel(String resultKey);

    @OneExecution
    void startForResult(FragmentScreen screen);

    @OneExecution
    void showError(Message message);

    @OneExecution
    void showOrderProcessTypes(String resultKey, ArrayList items);
}

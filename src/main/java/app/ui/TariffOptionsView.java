/*
 * Moxy view contract; both commands use OneExecution, so each runs once and is not replayed to a
 * reattached view.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Message;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface TariffOptionsView extends MvpView {

    @OneExecution
    void showBlocking(boolean show);

    @OneExecution
    void showMessage(Message message);
}

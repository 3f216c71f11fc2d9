/*
 * Declares the screen contract for the client-type step: two one-shot navigation calls and one
 * call that redisplays the application data, kept by Moxy for replay.
 */
package app.config.gsm;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderDevice;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * By default every method keeps only its latest call per tag, so a reattached view gets the last
 * state again.
 */
@AddToEndSingle
public interface ClientTypeView extends MvpView {
    /**
     * One-shot, so a recreated view does not navigate a second time.
     */
    @OneExecution
    void launchClientType();

    @OneExecution
    void launchTariffs(String tag, OrderDevice device);

    void showData(NewApplication application);
}

/*
 * Declares the Moxy view contract for showing one application record and a list of connection
 * times.
 */
package app.config.view;

import com.evrevex.mobileagent.io.model.NewApplication;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ApplicationView extends MvpView {
    /**
     * Overrides the interface default, so this command reaches the views attached at the time and
     * is then dropped, not replayed to a view that attaches later.
     */
    @OneExecution
    void showConnectionTime(ArrayList arrayList);

    void showData(NewApplication application);
}

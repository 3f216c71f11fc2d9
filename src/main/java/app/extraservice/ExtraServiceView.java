/*
 * Declares the commands an extra-service screen accepts. Under the interface-wide AddToEndSingle
 * default, the latest call of each command is replayed to a view that re-attaches; setResult and
 * showErrorMessage are OneExecution and are delivered once.
 */
package app.extraservice;

import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.Item;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ExtraServiceView extends MvpView {
    void showData(List<Item> list);

    @OneExecution
    void setResult(ExtraService extraService);

    void showError();

    @OneExecution
    void showErrorMessage(String str);

    void showLoading();
}

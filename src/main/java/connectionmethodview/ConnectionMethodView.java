package connectionmethodview;

import com.evrevex.mobileagent.io.model.ConnectionMethod;
import com.evrevex.mobileagent.io.model.Item;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The connection method's choice (ConnectionMethodFragment): the methods listed, the one picked handed back. */
@AddToEndSingle
public interface ConnectionMethodView extends MvpView {
    void showItems(List<Item> items);

    @OneExecution
    void returnConnectionMethod(ConnectionMethod connectionMethod);
}

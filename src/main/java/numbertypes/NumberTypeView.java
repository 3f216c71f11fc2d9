package numbertypes;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NumberType;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The number type picker (mvno NumberTypeFragment), written from the fragment's overrides: the
 * list's states and items replay to a reattached view, the pick and a message are delivered once.
 */
@AddToEndSingle
public interface NumberTypeView extends MvpView {

    void showLoading();

    void showError();

    void showItems(List<Item> items);

    @OneExecution
    void showNumberType(NumberType model);

    @OneExecution
    void showMessage(String message);
}

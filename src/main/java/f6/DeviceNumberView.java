package f6;

import com.evrevex.mobileagent.io.model.Item;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import t5.EquipmentItem;

/** The device number's choice (DeviceNumberFragment): the numbers listed, the current one checked, the one chosen handed back. */
@AddToEndSingle
public interface DeviceNumberView extends MvpView {
    void showProgress();

    void hideProgress();

    void showItems(List<EquipmentItem> data);

    void selectItem(Item item);

    @OneExecution
    void showMessage(String text);

    @OneExecution
    void finishWithResult(String serviceNumber);
}

/*
 * Declares the commands the equipment order presenter sends to its screen. By default each command
 * keeps only its latest call for replay. launchSearch, setResult and the message form of showError
 * run only once instead.
 */
package app.equipment;

import app.ui.adapters.FragmentParams;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.DeviceInfo;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface EquipmentOrderView extends MvpView {

    void showData(List<GenericValueItem> data);

    void showDone(boolean visible);

    @OneExecution
    void launchSearch(FragmentParams params);

    void showError();

    void showLoading();

    @OneExecution
    void showError(String message);

    @OneExecution
    void setResult(DeviceInfo.Holder holder);

}

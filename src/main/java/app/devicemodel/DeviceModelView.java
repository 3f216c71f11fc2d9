/*
 * Declares the screen calls for a device model view. By default each call is kept for replay to
 * views that attach later, but device and message calls are delivered only once.
 */
package app.devicemodel;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface DeviceModelView extends MvpView {

    @OneExecution
    void showDevice(DeviceModelEntity device);

    void showLoading();

    void showError();

    @OneExecution
    void showMessage(String message);

    void showItems(List<Item> data);
}

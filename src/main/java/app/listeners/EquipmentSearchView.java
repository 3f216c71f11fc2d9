/*
 * Declares the commands an equipment search screen receives. By default each command is kept only
 * as the latest of its kind for replay to the screen. Error messages and results are delivered
 * once instead.
 */
package app.listeners;

import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface EquipmentSearchView extends MvpView {
    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String msg);

    void showData(String title, List<SearchClientEquipmentRequest.Equipment> items);

    @OneExecution
    void setResult(Serializable equipment);
}

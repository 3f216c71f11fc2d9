/*
 * Moxy view contract for the desired-equipment screen. The class-level AddToEndSingle strategy
 * applies to every method except showErrorMessage, which runs once and is not replayed.
 */
package app.equipment.view;

import java.util.List;

import app.ui.item.GenericValueItem;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface EquipmentDesiredView extends MvpView {

    @OneExecution
    void showErrorMessage(String str);

    void setChangeable(boolean z);

    void showData(List<GenericValueItem> list);

    void showError();

    void showLoading();
}

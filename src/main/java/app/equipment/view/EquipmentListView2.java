/*
 * Declares the equipment list screen's view contract; the interface-level annotation keeps the
 * latest call of each kind for replay, while error messages and floating-button toggles run once.
 */
package app.equipment.view;

import com.evrevex.mobileagent.io.model.equipment.EquipmentType;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface EquipmentListView2 extends MvpView {
   void showLoading();

   void showError();

   @OneExecution
   void showErrorMessage(String message);

   void showData(List<EquipmentType> types);

   void showRefreshing(boolean refreshing);

   @OneExecution
   void showFloatingButton(boolean show);
}

/*
 * Routes a view click to one of several screens, choosing the behaviour by the integer action code
 * and casting the stored target to the type that code expects. Code 0 opens an equipment order.
 * Code 1 submits an order, fetching phone numbers first when the equipment is a SIM. Codes 2 to 4
 * forward a list sub-item click, close the house filter dialog, or decrement a stepper; any other
 * code closes a technical capability screen. The code and target must be paired to match, or the
 * click throws ClassCastException.
 */
package app.equipment.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.navigation.Analytics;
import app.productsearch.ResultHandler;
import app.ui.bindings.UserAdapter;
import app.ui.list.OnItemClickListener;
import com.evrevex.mobileagent.util.IntentUtils;

import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentDesiredFragment;
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentFragment;
import com.evrevex.mobileagent.ui.feature.equipment.order.EquipmentOrderFragment;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderFragment2;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilterDialog;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.MutableHouseInfoFilter;
import com.evrevex.mobileagent.ui.feature.services.technicalcapability.TechnicalCapabilityFragment;
import com.evrevex.mobileagent.ui.widget.Stepper;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick and fixes which type the target must be.
     */
    public final int action;
    /**
     * Screen object the chosen branch acts on; its runtime type must match the action code.
     */
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0: {
                ((EquipmentFragment) obj).openOrder();
                return;
            }
            case 1:
                EquipmentOrderFragment2 equipmentOrderFragment2 = (EquipmentOrderFragment2) obj;
                EquipmentOrderPresenter presenter12 = equipmentOrderFragment2.getPresenter12();
                // SIM equipment needs a number list before the order can go on: refreshing is
                // shown, then numbers are requested for the order's number type and region. Other
                // equipment is saved and shown at once.
                if (presenter12.orderModel.equipment.isSim()) {
                    presenter12.getViewState().setRefreshing(true);
                    String id = presenter12.orderModel.region.getId();
                    NumberType numberType = presenter12.orderModel.numberType;
                    // ResultHandler runs on the UI thread executor, so it can update the view; no
                    // cancellation token is passed.
                    presenter12.equipmentRepository.getNumbers(numberType, id).continueWith(new ResultHandler(4, presenter12), bolts.Task.UI_THREAD_EXECUTOR, null);
                } else {
                    presenter12.orderInteractor.saveOrder(presenter12.orderModel);
                    presenter12.getViewState().showOrder(presenter12.orderModel);
                }
                return;
            case 2:
                UserAdapter.SubItemViewHolder subItemViewHolder = (UserAdapter.SubItemViewHolder) obj;
                OnItemClickListener clickHandler = subItemViewHolder.clickHandler;
                // A holder with no click handler ignores the click.
                if (clickHandler != null) {
                    // The position is read at click time, so it reflects any moves since the
                    // holder was bound.
                    int adapterPosition = subItemViewHolder.getAdapterPosition();
                    subItemViewHolder.getItemId();
                    clickHandler.onItemClick(adapterPosition, view);
                }
                return;
            case 3:
                HouseInfoFilterDialog houseInfoFilterDialog = (HouseInfoFilterDialog) obj;
                String houseId = houseInfoFilterDialog.houseId;
                // Analytics are tracked only when the dialog has a house id, but the dialog is
                // dismissed either way.
                if (houseId != null) {
                    Analytics analytics = Analytics.INSTANCE;
                    MutableHouseInfoFilter filter = houseInfoFilterDialog.filter;
                    // The event gets a HouseInfoFilter built from the mutable filter's current
                    // start, end and tags.
                    analytics.trackFilter(new HouseInfoFilter(filter.start, filter.end, filter.tags), houseId);
                }
                houseInfoFilterDialog.dismiss();
                return;
            case 4:
                ((Stepper) obj).setValue(((Stepper) obj).value - 1);
                return;
            default:
                ((TechnicalCapabilityFragment) obj).close(view);
                return;
        }
    }
}

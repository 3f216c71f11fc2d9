/*
 * Routes callbacks from many listener and functional interfaces to a single target object fixed at
 * construction, together with an integer kind. Each method casts target to the type its interface
 * needs and forwards the call, so whoever builds an instance must pair the kind and target with
 * the callback it will be registered for. Only c and onItemClick branch on kind; every other
 * method ignores it. A target of the wrong type fails with ClassCastException when the callback
 * fires, not at construction.
 */
package app.internal;


import app.list.ServiceChooseAdapter;
import app.list.MultiSelectAdapter;

import app.ui2.ItemCheckListener;
import app.ui2.ItemClickListener;

import app.ui.item.ItemSubtitle;
import app.ui.item.ParcelableItem;
import app.ui.item.ValuesItem;

import app.dialog.AlertDialogFragment;


import selfcheck.SelfCheckRequest;

import z7.t_2;

import com.evrevex.mobileagent.io.bean.order.save.TariffElkBean;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingAdapter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseAdvertisingEntranceFragment;
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChoosePresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseItemListener;
import com.evrevex.mobileagent.util.Predicate2;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilterDialog;

import java.util.Collections;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import org.melvirex.sdk.model.subscription.Subscription;

public final class ActionHandler implements D7.a_2, ItemClickListener, androidx.activity.result.b_2, MultiSelectAdapter.SelectionListener, ItemCheckListener, T1.a_2, g9.c_2, Predicate2, g6.b_2.a_2, ConfirmationAction.DialogListener, z7.e_2 {
    /**
     * Selector read only by c and onItemClick; for example 5 picks the advertising fragment in c,
     * and 1 or 4 change what onItemClick does.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call, cast to a different type in each method, so one instance
     * serves only the interfaces that match its target.
     */
    public final Object target;

    public ActionHandler(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public Object a(Object object) {
        // Builds a tariff option from the target's service type info and the incoming value by
        // delegating to OrderMapper.
        return app.mapping2.OrderMapper.toTariffElkOption((ServiceTypeInfo) this.target, object);
    }

    @Override
    public void accept(Object object) {
        ((SelfCheckRequest) this.target).onSelfCheckSuccess((Subscription) object);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bl, int n, long l) {
        // A null target makes the check-change a no-op instead of failing; otherwise the position
        // and checked state are passed on unchanged.
        MultiSelectAdapter.ItemClickListener listener = (MultiSelectAdapter.ItemClickListener) this.target;
        if (listener != null) {
            listener.onItemClick(n, bl);
        }
    }

    @Override
    public void c(Object object) {
        Object object2 = this.target;
        int n = this.kind;
        switch (n) {
            // Kind 5 shows the location snackbar; any other kind treats target as the entrance
            // fragment and asks for location permission.
            case 5: {
                HouseAdvertisingFragment.Companion companion = HouseAdvertisingFragment.Companion;
                ((HouseAdvertisingFragment) object2).showLocationSnackbar();
                return;
            }
            default: {
                HouseAdvertisingEntranceFragment.Companion companion = HouseAdvertisingEntranceFragment.Companion;
                ((HouseAdvertisingEntranceFragment) object2).checkLocationPermission();
                return;
            }
        }
    }

    @Override
    public void onItemSelected(ParcelableItem object, boolean bl) {
        // The item id must equal a constant name of HouseInfoFilter.Type, or valueOf throws
        // IllegalArgumentException before the filter is touched.
        HouseInfoFilter.Type type = HouseInfoFilter.Type.valueOf(object.id);
        HouseInfoFilterDialog houseInfoFilterDialog = (HouseInfoFilterDialog) this.target;
        // Checking adds the type to the dialog's live filter and unchecking removes it, so the
        // filter follows the checkbox state directly.
        if (bl) {
            houseInfoFilterDialog.filter.types.add(type);
            return;
        }
        houseInfoFilterDialog.filter.types.remove(type);
    }

    @Override
    public Object e(t_2 object) {
        // Returns the target whatever argument is passed.
        return this.target;
    }

    @Override
    public Object g() {
        ((e6.k_2) this.target).i.g();
        return null;
    }

    @Override
    public void h(Bundle bundle) {
        ((ListenerRegistry) this.target).publisher.h(bundle);
    }

    @Override
    public void onItemClick(int n, View view) {
        // Kind 1 ignores clicks, kind 4 reports a value from the advertising adapter, and every
        // other kind forwards the position to a ServiceChooseAdapter.
        switch (this.kind) {
            case 1: {
                return;
            }
            case 4:
                // A position of -1 is skipped so the items list is never read at a negative index.
                if (n != -1) {
                    HouseAdvertisingAdapter adapter = (HouseAdvertisingAdapter) this.target;
                    if (adapter.listener != null) {
                        // Only the first number of the clicked item is reported; an item with
                        // values {7, 3} sends 7.
                        int value = ((ValuesItem) adapter.items.get(n)).values[0];
                        HouseAdvertisingAdapter.Listener listener = adapter.listener;
                        listener.onItemClick(value);
                    }
                }
                return;
            default: {
                ((ServiceChooseAdapter) this.target).onItemClick(n);
                return;
            }
        }
    }

    @Override
    public boolean test(Object object) {
        // Accepts an option only when ServicePstn says it is the selected option for the target
        // technology.
        return ServicePstn.isSelectedOptionOfTechnology((Technology) this.target, (TariffOptionPstn) object);
    }

    @Override
    public void onDialog(AlertDialogFragment.Builder builder) {
        int confirmationId = ServicesChoosePresenter.confirmationId;
        ((ServicesChoosePresenter) this.target).getViewState().showDialog(builder);
    }
}

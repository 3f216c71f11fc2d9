/*
 * Lets one View.OnClickListener class serve many unrelated screens. The constructor fixes an
 * integer case and a target object. onClick casts the target to the class that case expects and
 * makes one call on it. Cases 0 to 7 each map to a single call on a fragment, activity or
 * presenter, and any other value falls to the delivery-devices case.
 */
package app.listview;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.dispatch.ResultHandler;
import app.guarantee.GuaranteeSearchState;
import app.guarantee.GuaranteeServiceFragment;
import app.mappers.TaskResultHandler;
import app.navigation.MainNavigator;
import app.order2.GuaranteeAddTask;
import app.order2.SubscriptionDependencies;
import app.presenter.RouteListFilter;
import app.state.Router;
import app.ui.ActionScreen;

import E9.u_2;

import kotlin.jvm.internal.Intrinsics;

import Y9.a_2;

import bolts.Task;

import model.values.IdHolder;

import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.ProductCategory;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.entity.GuaranteeAddRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.config.gsm.MvnoClientTypeFragment;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment;
import com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesFragment;
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssueFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter;

import java.util.Date;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 7 have their own case, and every other value,
     * negative ones included, uses the default branch.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen case casts to. Otherwise onClick fails with
     * ClassCastException when the view is clicked, not when the listener is built.
     */
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        Object obj = target;
        // Each case returns right after its single call, so no case falls through into the next.
        switch (type) {
            case 0:
                ((PromoCodesEntriesFragment) obj).openIssue();
                return;
            case 1:
                PickupPointsMapFragment.Companion companion2 = PickupPointsMapFragment.companion;
                ((PickupPointsMapFragment) obj).zoomBy(-1.0f);
                return;
            case 2:
                ((GuaranteeServiceFragment) obj).getPresenter2().addGuarantee();
                return;
            case 3:
                ((BottomSheetActivity) obj).onNavigationClick();
                return;
            case 4:
                ((FactoryActivity) obj).onNavigateBack();
                return;
            case 5:
                RouteListMapFragment.Companion companion4 = RouteListMapFragment.Companion;
                ((RouteListMapFragment) obj).getPresenter().onListClicked();
                return;
            case 6:
                ((MvnoClientTypeFragment) obj).searchClient();
                return;
            case 7:
                ((PstnFragment) obj).close();
                return;
            // Any type outside 0 to 7 treats the target as a DeliveryDevicesFragment.
            default:
                DeliveryDevicesFragment.Companion companion5 = DeliveryDevicesFragment.companion;
                // The IdHolder(0) event is handed on only when the presenter's selection state
                // reports a selection; with nothing selected, the click does nothing.
                if (((DeliveryDevicesFragment) obj).getPresenter10().selectionState.hasSelection()) {
                    IdHolder event = new IdHolder(0);
                    W8.c_2.b().continueWithTask(event);
                }
                return;
        }
    }
}

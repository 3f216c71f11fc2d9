/*
 * Routes a click to one of eight handlers chosen by the id fixed at construction. List view
 * holders forward their adapter position to an optional callback. Fragment or dialog targets get a
 * direct action: starting an activity for result, dismissing with an analytics event, changing map
 * selection mode, requesting camera permission, clearing search or opening an issue screen.
 */
package app.ui.bindings;

import android.os.Bundle;
import android.view.View;

import app.dispatch.DispatchingCallback;
import app.equipment.DispatchListener;
import app.navigation.Analytics;
import app.navigation.MainNavigator;
import app.ui.installation.IntervalAdapter;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsFragment;
import com.evrevex.mobileagent.ui.feature.promo.PromoCodesFragment;
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssueFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilterDialog;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.evrevex.mobileagent.ui.feature.subscriber.departments.DepartmentsFragment;
import com.evrevex.mobileagent.util.IntentUtils;
import routelist.SelectionMode;

// Click listener shared by several screens; the id selects the handler for the target object.
public final class ViewClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ViewClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        Object obj = this.target;
        // The target must match the type its id expects; any id outside 0 to 6 is treated as a
        // PromoCodesFragment.
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                UserAdapter.CardViewHolder cardViewHolder = (UserAdapter.CardViewHolder) obj;
                DispatchingCallback dispatchingCallback = cardViewHolder.clickHandler;
                // A holder without a click handler ignores the click; getItemId is called but its
                // result is discarded, so only the adapter position and the clicked view reach the
                // callback.
                if (dispatchingCallback != null) {
                    int adapterPosition = cardViewHolder.getAdapterPosition();
                    cardViewHolder.getItemId();
                    dispatchingCallback.onItemClick(adapterPosition, view);
                    return;
                }
                return;
            case 1:
                HouseGroupInfoFragment houseGroupInfoFragment = (HouseGroupInfoFragment) obj;
                // Request code 10 identifies this launch when the result comes back to the
                // fragment's onActivityResult.
                houseGroupInfoFragment.startActivityForResult(IntentUtils.buildIntent(houseGroupInfoFragment.requireContext()), 10);
                return;
            case 2:
                HouseInfoFilterDialog dialog = (HouseInfoFilterDialog) obj;
                String str = dialog.houseId;
                // The close event is logged only when the dialog has a house id, but the dialog is
                // dismissed either way.
                if (str != null) {
                    Analytics.Companion.logEvent(HouseInfoFilter.DIALOG_CLOSED, str);
                }
                dialog.dismiss();
                return;
            case 3:
                IntervalAdapter.IntervalViewHolder intervalViewHolder = (IntervalAdapter.IntervalViewHolder) obj;
                DispatchListener dispatchListener = intervalViewHolder.listener;
                // Same pattern as case 0, using the interval list's listener instead of the card
                // holder's callback.
                if (dispatchListener != null) {
                    int position = intervalViewHolder.getAdapterPosition();
                    intervalViewHolder.getItemId();
                    dispatchListener.onItemClick(position, view);
                    return;
                }
                return;
            case 4:
                RouteListMapFragment routeListMapFragment = (RouteListMapFragment) obj;
                routeListMapFragment.getPresenter().selectMode(SelectionMode.DISPLAY_RADIUS);
                return;
            case 5:
                ((DocumentsFragment) obj).requestCameraPermission();
                return;
            case 6:
                ((DepartmentsFragment) obj).clearSearch();
                return;
            default:
                ((PromoCodesFragment) obj).openIssue();
                return;
        }
    }
}

/*
 * Routes a click to one of eleven handlers. actionType chooses both the type target is cast to and
 * the action taken. The cases clear search fields, open app settings or app details, forward a
 * header click, confirm an interval choice, run a delivery subscriber check or start picking a
 * birthday. A target of the wrong type throws ClassCastException only when the click happens.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import com.evrevex.mobileagent.ui.BaseDrawerActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.barcode.BarcodeCaptureActivity;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.DeliverySubscriberPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;
import com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.search.ServiceEntitiesFragment;
import com.evrevex.mobileagent.util.IntentUtils;

import app.delivery.subscriber.DeliverySubscriberFragment;
import app.dialog.DatePickerFragment;
import app.dialog.IntervalPickerFragment;
import app.drawer.DrawerItemHandler;
import app.navigation.Analytics;
import app.navigation.MainNavigator;
import app.ui.bindings.UserInfoFragment;
import model.values.IdHolder;
import moxy.MvpPresenter;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 9 select the matching case below; any other value treats target as
     * PersonalDataFragment.
     */
    public final int actionType;
    public final Object target;


    public ViewClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // actionType selects which screen's click handling runs on the target
        switch (actionType) {
            // Cases 0 to 2 clear the fragment's search field by setting its text to null. Case 3
            // instead delegates to the fragment's clearSearch with the clicked view.
            case 0:
                ((ServiceEntitiesFragment) this.target).searchField.setText(null);
                return;
            case 1:
                ((PickupPointsFragment) this.target).searchField.setText(null);
                return;
            case 2:
                ((PromoProductsFragment) this.target).searchInput.setText(null);
                return;
            case 3:
                ((EquipmentEntitiesFragment) this.target).clearSearch(view);
                return;
            case 4:
                // Cases 4 and 5 both open the app settings intent built from the fragment's
                // context. Case 4 launches it through the fragment's settingsLauncher. Case 5 uses
                // startActivityForResult, so the result comes back to the fragment tagged with
                // request code 10.
                HouseAdvertisingFragment screen = (HouseAdvertisingFragment) target;
                screen.settingsLauncher.a(IntentUtils.createAppSettingsIntent(screen.requireContext()));
                return;
            case 5:
                HouseInfoFragment houseInfoFragment = (HouseInfoFragment) target;
                houseInfoFragment.startActivityForResult(IntentUtils.createAppSettingsIntent(houseInfoFragment.requireContext()), 10);
                return;
            case 6:
                ((BaseDrawerActivity) target).onHeaderClick(view);
                return;
            case 7:
                IntervalPickerFragment intervalPickerFragment = (IntervalPickerFragment) target;
                // The interval is sent to eventBus only when requestId is not -1, and tracked only
                // when idString is set. The dialog is dismissed in every case.
                if (intervalPickerFragment.requestId != -1) {
                    intervalPickerFragment.eventBus.e(new IntervalPickerFragment.IntervalArgs(intervalPickerFragment.requestId, intervalPickerFragment.interval));
                }
                if (intervalPickerFragment.idString != null) {
                    Analytics.INSTANCE.trackIntervalChange(intervalPickerFragment.interval, intervalPickerFragment.idString);
                }
                intervalPickerFragment.dismiss();
                return;
            case 8:
                ((BarcodeCaptureActivity) target).openAppDetails();
                return;
            case 9:
                DeliverySubscriberFragment fragment = (DeliverySubscriberFragment) target;
                // The presenter is fetched through the fragment's delegate using its first
                // delegated property, then cast to DeliverySubscriberPresenter. W8.c_2.b().e is
                // called with IdHolder(1) only when callbacks.c() returns true.
                MvpPresenter presenter = fragment.presenterDelegate.getValue(fragment, DeliverySubscriberFragment.delegatedProperties[0]);
                if (((DeliverySubscriberPresenter) presenter).callbacks.c()) {
                    W8.c_2.b().e(new IdHolder(1));
                }
                return;
            default:
                ((PersonalDataFragment) target).pickBirthday();
                return;
        }
    }
}

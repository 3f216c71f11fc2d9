/*
 * Dispatches a click to one screen action chosen by an integer kind fixed at construction. The
 * screen object arrives as target and is cast to the type that kind expects. One final class thus
 * serves many buttons: each case casts target and calls into that fragment, view or presenter.
 * Those calls clear a search, pass a permission, open a settings or order screen, reset an
 * interval, submit a choice or rebuild personal data. Any kind not listed falls through to
 * reloading offline requests.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.delivery.personaldata.DeliveryPersonalDataFragment;
import app.device.pricing.OrderType2;
import app.dialog.IntervalPickerFragment;
import app.documents.ui.ServiceTypeListFragment;
import app.offline2.OfflineRequestsFragment;

import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderFragment2;
import com.evrevex.mobileagent.ui.feature.equipment.search.LorvoLiaActionsFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search.SimCardSearchFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.search.EquipmentEntitiesFragment;
import com.evrevex.mobileagent.ui.feature.tariffs.TariffsFragment;
import com.evrevex.mobileagent.ui.widget.pincode.KeyboardView;
import com.evrevex.mobileagent.util.IntentUtils;
import com.evrevex.mobileagent.util.ViewUtils;

public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so the type that target must have. A kind that does not
     * match target's type throws ClassCastException on click, not at construction.
     */
    public final int kind;
    public final Object target;

    public ClickListener(int objectKind, Object target) {
        this.kind = objectKind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object obj = this.target;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                ((EquipmentEntitiesFragment) obj).searchField.setText(null);
                break;
            }
            case 1: {
                ((TariffsFragment) obj).clearSearch();
                break;
            }
            case 2: {
                LorvoLiaActionsFragment fragment = (LorvoLiaActionsFragment) obj;
                fragment.clearSearch(v);
                break;
            }
            case 3: {
                HouseAdvertisingFragment fragment = (HouseAdvertisingFragment) obj;
                // Passes the camera permission name to the launcher's a method; nothing is read
                // back here.
                fragment.cameraPermissionLauncher.a("android.permission.CAMERA");
                break;
            }
            case 4: {
                HouseEntranceAdvertisingFragment fragment = (HouseEntranceAdvertisingFragment) obj;
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // the settings intent can only be built from an attached fragment.
                fragment.settingsLauncher.a(IntentUtils.createAppSettingsIntent(fragment.requireContext()));
                break;
            }
            case 5: {
                ((KeyboardView) obj).onBackspaceClick(v);
                break;
            }
            case 6: {
                IntervalPickerFragment fragment = (IntervalPickerFragment) obj;
                // Both ends are cleared to empty the picked interval, and refreshViews follows so
                // the views are redrawn from the emptied fields.
                fragment.interval.end = null;
                fragment.interval.start = null;
                fragment.refreshViews();
                break;
            }
            case 7: {
                ((SimCardSearchFragment) obj).clearSearch();
                break;
            }
            case 8: {
                ((ServiceTypeListFragment) obj).submitSelection();
                break;
            }
            case 9:
                ((DocumentsFragment) obj).requestStoragePermission();
                break;
            case 10: {
                DeliveryDevicesFragment fragment = (DeliveryDevicesFragment) obj;
                // The clicked view's tag must be a String or null, or the cast throws
                // ClassCastException. A null tag fails the equals test below and takes the else
                // branch, passing null with request code 8.
                String tag = (String) v.getTag();
                // A "newItem" tag opens the order screen with no item id and request code 7. Any
                // other tag is passed through as the id with request code 8, so the result handler
                // can tell the two cases apart by code.
                if ("newItem".equals(tag)) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    intent.putExtras(EquipmentOrderFragment2.ArgsFactory.createArguments(null, OrderType2.DELIVERY));
                    intent.putExtra("nav_type", 1);
                    fragment.startActivityForResult(intent, 7);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    intent.putExtras(EquipmentOrderFragment2.ArgsFactory.createArguments(tag, OrderType2.DELIVERY));
                    intent.putExtra("nav_type", 1);
                    fragment.startActivityForResult(intent, 8);
                }
                break;
            }
            case 11: {
                DeliveryPersonalDataFragment fragment = (DeliveryPersonalDataFragment) obj;
                // The keyboard is hidden before the form data is replaced.
                ViewUtils.hideKeyboard(fragment.requireActivity());
                DeliveryPersonalDataPresenter presenter = fragment.getPresenter26();
                DeliveryApplication application = presenter.application;
                Subscriber subscriber = application.getSubscriber();
                // The names are copied from the subscriber into the application's personal data
                // before createPersonalData runs. That call receives the same presenter, whose
                // application already holds the copied names.
                application.getPersonalData().setFirstName(subscriber.getFirstName());
                application.getPersonalData().setMiddleName(subscriber.getMiddleName());
                application.getPersonalData().setLastName(subscriber.getLastName());
                presenter.setPersonalData(DeliveryPersonalDataPresenter.createPersonalData(presenter));
                break;
            }
            default: {
                // Reached for every kind not listed above, including 12 and negative values; load
                // is called with false.
                OfflineRequestsFragment fragment = (OfflineRequestsFragment) obj;
                fragment.getPresenter27().load(false);
                break;
            }
        }
    }
}

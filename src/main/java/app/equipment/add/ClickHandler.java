/*
 * Routes a click to one of several screens, chosen by the integer selector given at construction.
 * Each handler is bound to one target object and one selector, and onClick casts the target to the
 * type that selector expects before calling one action on it or on its presenter. Selectors 5 and
 * 7 also read the clicked view's id to choose a search type. The target's type and the selector
 * must agree, or the cast throws ClassCastException when the click arrives.
 */
package app.equipment.add;

import app.calls.StoreCall;
import app.listeners.ClickListener;
import app.navigation.Analytics;
import kotlin.collections.CollectionsKt;
import app.task2.BackgroundTask;
import search.SearchType;
import routelist.SelectionMode;
import app.notifications.IntervalPickerActions;
import app.notifications.IntervalPickerDialog;
import app.notifications.NotificationsFilterResult;
import app.delivery.personaldata.DeliveryPersonalDataFragment;

import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity;
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvFragment;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddFragment;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsFragment;
import com.evrevex.mobileagent.ui.feature.quavilia.QuaviLiaFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment;
import com.evrevex.mobileagent.ui.widget.pincode.KeyboardView;
import com.evrevex.mobileagent.util.LongInterval;
import com.evrevex.mobileagent.util.PermissionUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

import app.repository.EquipmentOrderStore;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: the values 0 through 7 each have their own action, and every
     * other value falls to the default branch.
     */
    public final int switching_field;
    /**
     * The click target. Its runtime type must match the cast in the selected branch; for example,
     * selector 0 needs an EquipmentAddFragment.
     */
    public final Object fragment;

    public ClickHandler(int switchingField, Object fragment) {
        this.switching_field = switchingField;
        this.fragment = fragment;
    }

    /**
     * Takes exactly one branch per click and returns at once. The view argument is used only by
     * selectors 1, 5 and 7 and by the default branch.
     */
    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            // Hands the click to the equipment-add presenter's addEquipment; this handler keeps no
            // state of its own.
            case 0: {
                ((EquipmentAddFragment) this.fragment).getPresenter().addEquipment();
                return;
            }
            // Forwards the clicked view to the keyboard's back-navigation handler.
            case 1: {
                ((KeyboardView) this.fragment).onNavBackClick(view);
                return;
            }
            // Switches the route-list map presenter into FLAT_QUANTITY selection mode.
            case 2: {
                RouteListMapFragment.Companion companion = RouteListMapFragment.Companion;
                ((RouteListMapFragment) this.fragment).getPresenter().selectMode(SelectionMode.FLAT_QUANTITY);
                return;
            }
            case 3:
                ((IptvFragment) this.fragment).close();
                return;
            case 4:
                ((DocumentsFragment) this.fragment).onPhotoAddClick();
                return;
            // Maps the clicked button's id to a SearchType: btn_by_city gives CITY, and five other
            // ids give FLAT, HOUSE, POSTCODE, REGION and STREET. A view with any other id is
            // ignored.
            case 5: {
                DeliveryDevicesFragment.Companion companion = DeliveryDevicesFragment.Companion;
                int id = view.getId();
                DeliveryDevicesFragment deliveryDevicesFragment = (DeliveryDevicesFragment) this.fragment;
                switch (id) {
                    case R.id.btn_by_city /*2131296440*/:
                        deliveryDevicesFragment.getPresenter().onSearchTypeSelected(SearchType.CITY);
                        return;
                    case 2131296609:
                        deliveryDevicesFragment.getPresenter().onSearchTypeSelected(SearchType.FLAT);
                        return;
                    case 2131296652:
                        deliveryDevicesFragment.getPresenter().onSearchTypeSelected(SearchType.HOUSE);
                        return;
                    case 2131296914:
                        deliveryDevicesFragment.getPresenter().onSearchTypeSelected(SearchType.POSTCODE);
                        return;
                    case 2131296936:
                        deliveryDevicesFragment.getPresenter().onSearchTypeSelected(SearchType.REGION);
                        return;
                    case 2131297067:
                        deliveryDevicesFragment.getPresenter().onSearchTypeSelected(SearchType.STREET);
                        return;
                    default:
                        return;
                }
            }
            // Builds a new IntervalPickerActions around the target on every click and calls done
            // on it, so nothing carries over between clicks.
            case 6: {
                new IntervalPickerActions(this.fragment).done();
                return;
            }
            // Uses the same id-to-SearchType mapping as selector 5, but for the personal-data
            // presenter, and handles only CITY, FLAT, HOUSE, REGION and STREET. Any other id,
            // including the one that selector 5 maps to POSTCODE, returns without action.
            case 7: {
                DeliveryPersonalDataFragment.Companion companion = DeliveryPersonalDataFragment.Companion;
                int id = view.getId();
                DeliveryPersonalDataFragment deliveryPersonalDataFragment = (DeliveryPersonalDataFragment) this.fragment;
                switch (id) {
                    case R.id.btn_by_city /*2131296440*/:
                        deliveryPersonalDataFragment.getPresenter().onSearchTypeSelected(SearchType.CITY);
                        return;
                    case 2131296609:
                        deliveryPersonalDataFragment.getPresenter().onSearchTypeSelected(SearchType.FLAT);
                        return;
                    case 2131296652:
                        deliveryPersonalDataFragment.getPresenter().onSearchTypeSelected(SearchType.HOUSE);
                        return;
                    case 2131296936:
                        deliveryPersonalDataFragment.getPresenter().onSearchTypeSelected(SearchType.REGION);
                        return;
                    case 2131297067:
                        deliveryPersonalDataFragment.getPresenter().onSearchTypeSelected(SearchType.STREET);
                        return;
                    default:
                        return;
                }
            }
            // Every selector outside 0 to 7 lands here, so a handler built with such a value must
            // target a QuaviLiaFragment; its search is cleared with the clicked view.
            default:
                ((QuaviLiaFragment) this.fragment).clearSearch(view);
                return;
        }
    }
}

/*
 * Maps a button click to one action on a target object. The constructor fixes an integer action
 * code and a target, and onClick casts the target to the type that code expects and calls one
 * method on it. The caller must pair each code with a matching target type, because a mismatch
 * fails with ClassCastException only when the view is clicked. Codes 0 to 10 each have their own
 * branch, and any other code falls to the interval picker branch.
 */
package app.delivery.pickup;

import android.view.View;

import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentCategoriesFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentGuaranteeFragment;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.EquipmentListPresenter;
import com.evrevex.mobileagent.ui.feature.keys.KeyInputDialogFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration.RegistrationAddressFragment;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsFragment;
import com.evrevex.mobileagent.ui.feature.services.installationpayment.InstallationPaymentFragment;
import com.evrevex.mobileagent.ui.widget.Stepper;
import com.evrevex.mobileagent.util.LongInterval;

import lorvolia.EquipmentListFragment;
import app.keys.ui.AddKeyClickListener;
import app.notifications.IntervalPickerActions;
import app.notifications.IntervalPickerDialog;
import model.values.IdHolder;

import java.util.HashMap;

import moxy.MvpPresenter;

/**
 * OnClickListener dispatcher
 */
public final class ActionClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick, and so decides which cast the target must survive.
     */
    public final int action;
    /**
     * Held as Object and cast in each branch, so its runtime type must match the action code.
     */
    public final Object target;

    public ActionClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The default branch is listed first, but Java still tries every case label, so it runs
        // only for codes outside 0 to 10.
        switch (action) {
            // region Interval picker

            default: {
                new IntervalPickerActions(this.target).clearDates();
                break;
            }
            // endregion

            // region PickupPoint map
            case 0: {
                ((PickupPointsMapFragment) this.target).finishWithResult(null);
                break;
            }

            // endregion

            // region Key input
            case 8: {
                KeyInputDialogFragment fragment = (KeyInputDialogFragment) this.target;
                AddKeyClickListener positiveListener = fragment.positiveListener;
                // An unset listener raises Kotlin's uninitialized-property exception naming
                // positiveListener, so the click fails instead of doing nothing.
                if (positiveListener == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("positiveListener");
                    throw null;
                }
                // Forwards the fragment's current dialog and 0 to the listener, so this click runs
                // the same code as that listener.
                positiveListener.onClick(fragment.getDialog(), 0);
                break;
            }

            //endregion

            // region Address
            case 10: {
                ((RegistrationAddressFragment) this.target).navigateBack();
              break;
            }

            //endregion

            case 9:
                ((InstallationPaymentFragment) this.target).close();
                break;

            //region Search fields
            case 3: {
                ((EquipmentGuaranteeFragment) this.target).clearSearch(v);
                break;
            }

            // Clears the search text directly on the fragment's field, while codes 2 and 3 go
            // through a fragment method.
            case 1: {
                ((PromoSubscriptionsFragment) this.target).searchInput.setText(null);
                break;
            }


            case 2: {
                ((EquipmentCategoriesFragment) this.target).clearSearch(v);
                break;
            }

            //endregion

            //region Equipment sale
            case 4: {
                ((EquipmentListFragment) this.target).getPresenter().onContinue();
                break;
            }

            //endregion

            //region Bottom sheet
            case 5: {
                ((BottomSheetActivity) this.target).onOverlayClick();
                break;
            }

            // endregion

            // region Stepper
            case 7: {
                Stepper stepper = (Stepper) this.target;
                // Reads the value and writes it back, stepping by exactly one per click, so a
                // value of 4 becomes 5.
                stepper.setValue(stepper.getValue() + 1);
                break;
            }
            //endregion

            // region Factory activity
            case 6: {
                FactoryActivity target = (FactoryActivity) this.target;
                int DEFAULT_NAV_TYPE = FactoryActivity.NAV_NORMAL;
                target.onNavigateBack();
                break;

            }
            // endregion
        }
    }
}

package app.delivery.period;

import app.ui.bindings.LambdaInvoker;

import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/**
 * Forwards the picker's confirmed selection to the callback.
 */
public final class DeliveryPeriodPickerListener implements MaterialPickerOnPositiveButtonClickListener {
    public final LambdaInvoker callback;

    public DeliveryPeriodPickerListener(LambdaInvoker callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        DeliveryPeriodFragment.Companion companion = DeliveryPeriodFragment.Companion;
        // The selection object is passed on as is, with no cast or check, so the callback has to
        // accept whatever type the picker produces.
        callback.invoke(selection);
    }
}

/*
 * Adapts a one-argument Kotlin function to a Material date picker's positive-button listener,
 * passing the picker's selection object unchanged to that function when the user confirms.
 */
package app.delivery.period;


import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

public final class DeliveryPeriodPickerListener implements MaterialPickerOnPositiveButtonClickListener {
    public final kotlin.jvm.functions.Function1<Object, ?> callback;

    public DeliveryPeriodPickerListener(kotlin.jvm.functions.Function1<Object, ?> callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        callback.invoke(selection);
    }
}

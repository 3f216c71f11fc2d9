/*
 * Opens a choice dialog listing the titles of an EnumSpinner's values minus its excluded items,
 * and passes the dialog's pick to the spinner's selectionListener. Nothing is shown while the
 * spinner has no callbacks.
 */
package app.widget.controls;

import app.dialog.ChoiceDialogFragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.ui.widget.EnumSpinner;

public final class EnumSpinnerClickListener implements View.OnClickListener {
    public final FragmentManager fragmentManager;
    public final EnumSpinner spinner;

    public EnumSpinnerClickListener(EnumSpinner enumSpinner, FragmentManager fragmentManager) {
        this.spinner = enumSpinner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        EnumSpinner enumSpinner = this.spinner;
        Enum[] values = enumSpinner.values;
        Enum[] excluded = enumSpinner.excludedItems;
        int excludedCount = excluded == null ? 0 : excluded.length;
        // The array is sized as values minus exclusions, which requires each excluded item to
        // appear once in values; for example, 5 values with 2 excluded give 3 slots.
        String[] titles = new String[values.length - excludedCount];
        if(enumSpinner.callbacks == null) {
            return;
        }
        int titleIndex = 0;
        for(int i = 0; i < values.length; ++i) {
            Enum value = values[i];
            Enum[] excludedValues = enumSpinner.excludedItems;
            boolean isExcluded = false;
            if(excludedValues != null) {
                int j = 0;
                while(j < excludedValues.length) {
                    // Identity comparison is enough for enum constants; the scan keeps going after
                    // a match.
                    if(value == excludedValues[j]) {
                        isExcluded = true;
                    }
                    ++j;
                }
            }
            if(!isExcluded) {
                // Each kept value is cast to NumberType to get its title, so the spinner must hold
                // NumberType constants.
                titles[titleIndex] = ((NumberType)value).getTitle();
                ++titleIndex;
            }
        }
        DialogFragment dialog = ChoiceDialogFragment.newInstance("\u0412\u044B\u0431\u0435\u0440\u0438\u0442\u0435 \u0442\u0438\u043F \u043D\u043E\u043C\u0435\u0440\u0430", titles, enumSpinner.selectionListener);
        // This always produces the fixed tag "parcelable_spinner_enumnumber_type_spinner".
        String tag = "parcelable_spinner_enum".concat("number_type_spinner");
        dialog.show(this.fragmentManager, tag);
    }
}

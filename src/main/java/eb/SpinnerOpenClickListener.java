package eb;

import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evrevex.mobileagent.ui.widget.ParcelableSpinner;

import java.util.ArrayList;
import java.util.List;

import u5.ListPickerDialog;

/**
 * A restored ParcelableSpinner's click (written from its caller): opens the picker over the spinner's
 * selectable items under the tag restoreState looks up.
 */
public final class SpinnerOpenClickListener implements View.OnClickListener {
    public final ParcelableSpinner spinner;
    public final FragmentManager fragmentManager;
    public final String title;
    public final List<Boolean> selectableItems;
    public final String suffix;

    public SpinnerOpenClickListener(ParcelableSpinner spinner, FragmentManager fragmentManager, String title,
                                    List<Boolean> selectableItems, String suffix) {
        this.spinner = spinner;
        this.fragmentManager = fragmentManager;
        this.title = title;
        this.selectableItems = selectableItems;
        this.suffix = suffix;
    }

    @Override
    public void onClick(View v) {
        if (spinner.itemSource == null || spinner.items == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.items.size(); i++) {
            names.add(spinner.itemSource.getItemName((Parcelable) spinner.items.get(i)));
        }
        ListPickerDialog.newInstance(title, names.toArray(new String[0]), spinner.selectionListener)
                .show(fragmentManager, "parcelable_spinner".concat(suffix == null ? "" : suffix));
    }
}

/*
 * Opens a choice dialog for a ParcelableSpinner. Each spinner item is named through the spinner's
 * itemSource and paired with the flag at the same index in selectableItems, and the dialog's pick
 * goes to the spinner's selectionListener. Nothing opens when the spinner has no itemSource or
 * when the two lists differ in length.
 */
package app.widget.controls;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialog.ChoiceDialogFragment;

import com.evrevex.mobileagent.ui.widget.ParcelableSpinner;

import java.util.List;

public final class ParcelableSpinnerClickListener implements View.OnClickListener {
    public final FragmentManager fragmentManager;
    public final ParcelableSpinner spinner;
    /**
     * Parallel to the spinner's items: element i must be a non-null Boolean for item i, because it
     * is unboxed below.
     */
    public final List selectableItems;
    public final String title;
    public final String tag;

    public ParcelableSpinnerClickListener(ParcelableSpinner parcelableSpinner, FragmentManager fragmentManager, String title, List list, String tag) {
        this.spinner = parcelableSpinner;
        this.fragmentManager = fragmentManager;
        this.title = title;
        this.selectableItems = list;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        String[] names;
        ParcelableSpinner parcelableSpinnerSpinner = this.spinner;
        List list = parcelableSpinnerSpinner.items;
        names = new String[list.size()];
        boolean[] selectedItems = new boolean[list.size()];
        if(parcelableSpinnerSpinner.itemSource == null) {
            return;
        }
        else if(list.size() != this.selectableItems.size()) {
            return;
        }

        int i = 0;
        while(i < list.size()) {
            names[i] = parcelableSpinnerSpinner.itemSource.getItemName(((Parcelable)list.get(i)));
            selectedItems[i] = (Boolean)this.selectableItems.get(i);
            ++i;
        }

        Bundle arguments = new Bundle();
        arguments.putString("title", this.title);
        arguments.putStringArray("item_names", names);
        arguments.putBooleanArray("selectable_items", selectedItems);
        ChoiceDialogFragment dialogFragment = new ChoiceDialogFragment();
        dialogFragment.setArguments(arguments);
        // A bound method reference evaluates selectionListener right away, so it must be non-null
        // at click time, and a listener assigned later is not seen by this dialog.
        dialogFragment.callback = parcelableSpinnerSpinner.selectionListener::onPick;

        // For example, a tag of "a" gives "parcelable_spinnera".
        String dialogTag = "parcelable_spinner".concat(this.tag);
        dialogFragment.show(fragmentManager, dialogTag);
    }
}

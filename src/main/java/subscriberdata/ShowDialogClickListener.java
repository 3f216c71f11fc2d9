/*
 * On click, opens a date picker dialog targeted at the subscriber data fragment, then moves focus
 * to a stored view.
 */
package subscriberdata;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.DatePickerFragment;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataFragment;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final SubscriberDataFragment fragment;
    public final View view;

    public ShowDialogClickListener(final SubscriberDataFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        Fragment target = fragment;
        Bundle args = new Bundle();
        DatePickerFragment dialog = new DatePickerFragment();
        // The arguments bundle is empty, so nothing is passed to the picker besides its target.
        dialog.setArguments(args);
        // the picker reports back to the fragment under request code 3
        dialog.setTargetFragment(target, 3);
        dialog.show(target.getFragmentManager(), null);
        // Focus moves to the stored view right after show is called, whichever view was clicked.
        view.requestFocus();
    }
}

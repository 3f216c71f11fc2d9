package u5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The list picker the spinners open (written from its callers, ParcelableSpinner and EnumSpinner):
 * a titled list of names; a tap hands the picked position to {@link #pickListener} and closes.
 */
public class ListPickerDialog extends DialogFragment {

    public PickListener pickListener;

    public static ListPickerDialog newInstance(String title, String[] values, PickListener listener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("values", values);
        ListPickerDialog dialog = new ListPickerDialog();
        dialog.setArguments(args);
        dialog.pickListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(requireArguments().getString("title"))
                .setItems(requireArguments().getStringArray("values"), (d, which) -> {
                    if (pickListener != null) {
                        pickListener.onPick(which);
                    }
                })
                .create();
    }

    /** Receives the picked position. */
    public interface PickListener {
        void onPick(int position);
    }
}

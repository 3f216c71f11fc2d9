/*
 * Shows a platform ProgressDialog with the CharSequence stored under "message". Back can cancel
 * it, but touches outside cannot. Arguments must be set, because getArguments is used without a
 * null check.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final CharSequence message = args.getCharSequence("message");

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        return progressDialog;
    }
}

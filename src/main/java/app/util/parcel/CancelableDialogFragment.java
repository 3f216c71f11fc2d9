/*
 * Dialog fragment that passes cancel events to an optional listener and supplies its dialog. It
 * returns alertDialog when one is preset; otherwise it builds an empty AlertDialog once from the
 * host activity and reuses it.
 */
package app.util.parcel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class CancelableDialogFragment extends DialogFragment {
    public AlertDialog alertDialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog dialog;

    public CancelableDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener cancelListener2 = this.cancelListener;
        if (cancelListener2 != null) {
            cancelListener2.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog2 = this.alertDialog;
        if (alertDialog2 == null) {
            // Showing as a dialog is turned off before the fallback dialog is created;
            // checkNotNull throws if the fragment has no activity.
            setShowsDialog(false);
            if (this.dialog == null) {
                Activity activity = getActivity();
                Preconditions.checkNotNull(activity);
                this.dialog = new AlertDialog.Builder(activity).create();
            }
            alertDialog2 = this.dialog;
        }
        return alertDialog2;
    }

    public CancelableDialogFragment(int i) {
    }
}

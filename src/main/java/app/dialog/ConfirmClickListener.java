/*
 * Button handler for an AlertDialogFragment that always refreshes the positive button's state
 * first. Only when dismissOnClick is set does it post a ResultEvent with the checked position or
 * positions and args on the default EventBus, then dismiss the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final AlertDialogFragment fragment;
    public final boolean dismissOnClick;
    public final int requestCode;
    public final Bundle args;

    public ConfirmClickListener(AlertDialogFragment fragment, boolean dismissOnClick, int requestCode, Bundle args) {
        this.fragment = fragment;
        this.dismissOnClick = dismissOnClick;
        this.requestCode = requestCode;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.updatePositiveButtonState();
        if (dismissOnClick) {
            // A request code of -1 means no result is wanted, but the dialog still closes.
            if (requestCode != -1) {
                EventBus.getDefault().post(new AlertDialogFragment.ResultEvent(requestCode,
                        fragment.getCheckedPosition(), fragment.getCheckedPositions(), args));
            }
            dialog.dismiss();
        }
    }
}

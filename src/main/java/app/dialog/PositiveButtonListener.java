/*
 * Handles the positive button of a single-button AlertDialogFragment. When the id is not -1, it
 * reads the fragment's current choice and posts a ResultEvent on the default EventBus. It then
 * sends a POSITIVE analytics result if an analytics key is set.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import app.navigation.Analytics;

public final class PositiveButtonListener implements DialogInterface.OnClickListener {

    public final AlertDialogFragment dialog;
    public final int id;
    public final Bundle payload;
    public final String analyticsKey;

    public PositiveButtonListener(AlertDialogFragment dialog, int id, Bundle payload, String analyticsKey) {
        this.dialog = dialog;
        this.id = id;
        this.payload = payload;
        this.analyticsKey = analyticsKey;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlertDialogFragment dialog = this.dialog;
        int id = this.id;
        Bundle payload = this.payload;
        if (id != -1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new AlertDialogFragment.ResultEvent(id, dialog.getCheckedPosition(), dialog.getCheckedPositions(), payload));
        }
        String key = analyticsKey;
        if (key != null) {
            Analytics.INSTANCE.send(new ResultListener.ResultData(ResultListener.ResultType.POSITIVE, payload), key);
        }
    }
}

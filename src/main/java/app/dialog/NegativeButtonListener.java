/*
 * Handles the negative button of a double-button AlertDialogFragment. It posts a CancelEvent on
 * the default EventBus when the id is not -1, and sends a NEGATIVE analytics result when a key is
 * set. Each of the two actions checks only its own condition.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import app.navigation.Analytics;

public final class NegativeButtonListener implements DialogInterface.OnClickListener {

    public final int id;
    public final Bundle payload;
    public final String analyticsKey;

    /**
     * The analytics key comes first here, whereas PositiveButtonListener takes it last.
     */
    public NegativeButtonListener(String analyticsKey, int id, Bundle payload) {
        this.id = id;
        this.payload = payload;
        this.analyticsKey = analyticsKey;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int id = this.id;
        Bundle payload = this.payload;
        if (id != -1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AlertDialogFragment.CancelEvent(id, payload));
        }
        String key = analyticsKey;
        if (key != null) {
            Analytics.INSTANCE.send(new ResultListener.ResultData(ResultListener.ResultType.NEGATIVE, payload), key);
        }
    }
}

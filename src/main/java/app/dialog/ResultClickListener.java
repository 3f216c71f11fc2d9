/*
 * Button handler for an AlertDialogFragment. Unless requestCode is -1, it posts a ResultEvent with
 * the checked position or positions and args on the default EventBus. When resultKey is set, it
 * also sends a POSITIVE ResultData under that key through Analytics. It does not dismiss the
 * dialog itself.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import app.navigation.Analytics;

public final class ResultClickListener implements DialogInterface.OnClickListener {

    public final AlertDialogFragment fragment;
    public final int requestCode;
    public final Bundle args;
    public final String resultKey;

    public ResultClickListener(AlertDialogFragment fragment, int requestCode, Bundle args, String resultKey) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.args = args;
        this.resultKey = resultKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (requestCode != -1) {
            EventBus.getDefault().post(new AlertDialogFragment.ResultEvent(requestCode,
                    fragment.getCheckedPosition(), fragment.getCheckedPositions(), args));
        }
        if (resultKey != null) {
            Analytics.INSTANCE.send(new ResultListener.ResultData(ResultListener.ResultType.POSITIVE, args), resultKey);
        }
    }
}

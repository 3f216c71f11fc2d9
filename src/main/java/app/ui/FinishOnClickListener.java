/*
 * Dialog click listener that finishes the given drawer activity whichever button is pressed,
 * ignoring both the dialog and which.
 */
package app.ui;

import android.content.DialogInterface;

import com.evrevex.mobileagent.ui.BaseDrawerActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final BaseDrawerActivity activity;

    public FinishOnClickListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

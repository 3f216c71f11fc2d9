/*
 * Dialog button listener that opens the lock PIN screen in LOCK_ENABLE mode, starting it from the
 * held main activity.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.evrevex.mobileagent.ui.MainActivity;

import app.lockpin.PinMode;

public final class LockEnableListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public LockEnableListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.activity;
        context.startActivity(new LockPinIntent(PinMode.LOCK_ENABLE).createIntent(context));
    }
}

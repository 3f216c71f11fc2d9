package client;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;

public abstract class DismissingClickListener implements DialogInterface.OnClickListener {
    public abstract void performAction();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            performAction();
        } catch (ActivityNotFoundException e) {
            // the exception is swallowed; the result of the emulator check is not used
            Build.FINGERPRINT.contains("generic");
        } finally {
            // The dialog is dismissed whatever performAction does. Exceptions other than
            // ActivityNotFoundException still propagate after the dismissal.
            dialog.dismiss();
        }
    }
}

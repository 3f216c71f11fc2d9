/*
 * Navigation screen that opens LockPinActivity with the given PinMode as its "mode" extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import app.lockpin.PinMode;
import com.evrevex.mobileagent.ui.feature.pincode.LockPinActivity;
import app.navigation.BaseScreen;

public final class LockPinIntent extends BaseScreen {

    /**
     * Fixed at construction and copied into every intent that createIntent builds.
     */
    public final PinMode mode;

    public LockPinIntent(PinMode mode) {
        super(3);
        this.mode = mode;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, LockPinActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }
}

package app.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the screen base class (an activity or a fragment screen) of a Cicerone-style
 * navigation library; the version with this shape is not served by any registry here.
 *
 * A screen that the navigator opens: an activity when createIntent gives an intent, else the
 * fragment of createFragment. screenKey names its back stack entry.
 */
public abstract class BaseScreen {

    public String screenKey = getClass().getCanonicalName();

    public BaseScreen(int flags) {
    }

    public Intent createIntent(Context context) {
        return null;
    }

    public Fragment createFragment() {
        return null;
    }
}

package theme;

import android.app.Activity;

import com.evrevex.mobileagent.R;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Puts the app's theme on a screen's own theme (force: over what the screen's theme set) and
 * forgets the screen when it ends.
 */
public final class ThemeController {
    public final Set<Activity> themed = Collections.newSetFromMap(new WeakHashMap<>());

    public void applyTheme(Activity activity, boolean force) {
        activity.getTheme().applyStyle(R.style.AppTheme, force);
        themed.add(activity);
    }

    public void releaseTheme(Activity activity) {
        themed.remove(activity);
    }
}

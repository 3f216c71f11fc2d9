package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour look-ups (written from its caller, RouteListStatsPresenter).
 */
public final class ColorUtils {

    public static final class ColorResolver {
        /** The colour resource's value in the context's theme. */
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}

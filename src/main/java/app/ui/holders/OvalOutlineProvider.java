/*
 * Gives any view a fixed 16dp circular outline at its top-left corner regardless of its size, the
 * same geometry as `CircleOutlineProvider`.
 */
package app.ui.holders;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evrevex.mobileagent.util.ViewUtils;

public final class OvalOutlineProvider extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        int dpToPx = (int) ViewUtils.dpToPx(view.getContext(), 16.0f);
        outline.setOval(0, 0, dpToPx, dpToPx);
        outline.canClip();
    }
}

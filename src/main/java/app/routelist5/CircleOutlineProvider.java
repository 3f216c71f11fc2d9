/*
 * Gives a view a circular outline 16 dp across, anchored at its top-left corner whatever the
 * view's actual size, converted to pixels on each call.
 */
package app.routelist5;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evrevex.mobileagent.util.ViewUtils;

public final class CircleOutlineProvider extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        int dpToPx = (int) ViewUtils.dpToPx(view.getContext(), 16.0f);
        outline.setOval(0, 0, dpToPx, dpToPx);
        outline.canClip();
    }
}

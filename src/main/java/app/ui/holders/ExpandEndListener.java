/*
 * Ends an expand. When the arrow's rotation to 180 degrees finishes, it clears animating and marks
 * the ExpandableHolder expanded, so the next click collapses it.
 */
package app.ui.holders;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class ExpandEndListener extends ViewPropertyAnimatorListenerAdapter {
    public final ExpandableHolder owner;

    public ExpandEndListener(final ExpandableHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final View view) {
        owner.animating = false;
        owner.expanded = true;
    }
}

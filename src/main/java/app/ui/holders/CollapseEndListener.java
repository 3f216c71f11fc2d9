package app.ui.holders;

import android.view.View;

import app.anim.Comparisons;

public final class CollapseEndListener extends Comparisons {
    public final ExpandableHolder owner;

    public CollapseEndListener(final ExpandableHolder owner) {
        super(4);
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final View view) {
        // Clearing animating lets the next click animate again. Collapsed is committed only here.
        owner.animating = false;
        owner.expanded = false;
    }
}

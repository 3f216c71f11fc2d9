/*
 * Keeps a contextual action mode in step with the fragment's selection. It starts the mode when
 * items become selected and none is running, finishes it when the selection empties, and titles it
 * with the selected count. The running mode is stored in totalFragment.actionMode, which prevents
 * a second start and lets the mode be ended later.
 */
package com.evrevex.mobileagent.ui;

import androidx.appcompat.app.AppCompatActivity;

import selection.SelectionTracker;

public final class SelectionListener implements SelectionTracker.SelectionObserver {
    public final TotalFragment totalFragment;

    public SelectionListener(TotalFragment totalFragment) {
        this.totalFragment = totalFragment;
    }

    @Override
    public final void onSelectionChanged() {
        // The null check on actionMode means a growing selection reuses the running mode; the mode
        // is created only once per selection session.
        if (totalFragment.selectionTracker.hasSelection() && totalFragment.actionMode == null) {
            totalFragment.actionMode = ((AppCompatActivity) totalFragment.requireActivity())
                    .startSupportActionMode(new SelectionActionModeCallback(this, totalFragment.selectionTracker));
        } else if (!totalFragment.selectionTracker.hasSelection()) {
            if (totalFragment.actionMode != null) {
                totalFragment.actionMode.finish();
                totalFragment.actionMode = null;
            }
        }

        // The title is updated only while a mode is open, so an empty selection changes nothing
        // here.
        int count = totalFragment.selectionTracker.getSelection().size();
        if (totalFragment.actionMode != null) {
            totalFragment.actionMode.setTitle("Выбрано: " + count);
        }
    }
}

package com.evrevex.mobileagent.ui;

/**
 * Keeps the action mode in step with the selection. The mode opens on the first selection, closes
 * when the selection empties, and its title shows how many items are selected.
 */
public final class SelectionListener extends u0.M_2.b_2<Long> {
    public final TotalFragment totalFragment;

    public SelectionListener(TotalFragment totalFragment) {
        this.totalFragment = totalFragment;
    }

    @Override
    public final void b() {
        // The check on actionMode being null stops a second mode from starting while one is
        // already open.
        if (totalFragment.selectionTracker.h() && totalFragment.actionMode == null) {
            totalFragment.actionMode = ((g.f_2) totalFragment.requireActivity())
                    .C4(new SelectionActionModeCallback(this, totalFragment.selectionTracker));
        } else if (!totalFragment.selectionTracker.h()) {
            if (totalFragment.actionMode != null) {
                totalFragment.actionMode.a();
                totalFragment.actionMode = null;
            }
        }

        // The count is read on every change, so the title follows each selection and each
        // deselection.
        int count = totalFragment.selectionTracker.a.size();
        if (totalFragment.actionMode != null) {
            totalFragment.actionMode.m("Выбрано: " + count);
        }
    }
}

/*
 * Keeps the fragment's action mode in step with its selection. A first selection starts a
 * contextual action mode with EquipmentActionModeCallback. An empty selection finishes the action
 * mode and clears the field. The title shows how many items are selected.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import androidx.appcompat.app.AppCompatActivity;

import selection.SelectionTracker;

public final class EquipmentSelectionObserver implements SelectionTracker.SelectionObserver {

    public final EquipmentDesiredFragment fragment;

    public EquipmentSelectionObserver(EquipmentDesiredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectionChanged() {
        if (fragment.selectionTracker.hasSelection() && fragment.actionMode == null) {
            // The cast needs the fragment to be hosted by an AppCompatActivity.
            fragment.actionMode = ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(
                    new EquipmentActionModeCallback(this, fragment.selectionTracker));
        } else if (!fragment.selectionTracker.hasSelection() && fragment.actionMode != null) {
            fragment.actionMode.finish();
            fragment.actionMode = null;
        }

        int selectionSize = fragment.selectionTracker.getSelection().size();
        if (fragment.actionMode != null) {
            // For example, three selected cards give the title "Выбрано: 3".
            fragment.actionMode.setTitle("Выбрано: " + selectionSize);
        }
    }
}

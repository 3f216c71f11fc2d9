package controller;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import selection.SelectionTracker;

/**
 * Base of the action modes that a list's selection opens: closing the mode clears the selection.
 * Subclasses inflate their menu and handle its items.
 */
public abstract class SelectionActionModeCallback implements ActionMode.Callback {
    public final SelectionTracker selectionTracker;

    public SelectionActionModeCallback(SelectionTracker selectionTracker) {
        this.selectionTracker = selectionTracker;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectionTracker.clearSelection();
    }
}

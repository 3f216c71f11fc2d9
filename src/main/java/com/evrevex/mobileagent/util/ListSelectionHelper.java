/*
 * Adds long-press multi-selection with a support action mode to a ListView. The controller
 * installs its callback as the long-click listener. A long press records the pressed row and
 * starts the action mode; creating the mode switches the list to multiple choice and swaps in the
 * callback as the item click listener. Clicks then toggle checks until none remain, which finishes
 * the mode. Destroying the mode unchecks the rows, restores the original click listener and resets
 * the choice mode on a later pass of the message loop. The actionMode, savedItemClickListener and
 * selectedItems fields are shared state that these callbacks read and write in that order.
 */
package com.evrevex.mobileagent.util;

import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.evrevex.mobileagent.ui.feature.mvno.application.basket.BasketFragment;

import java.util.HashSet;

public final class ListSelectionHelper {

    public static final class ActionModeController {

        public final ListView listView;
        public final AppCompatActivity actionModeStarter;
        /**
         * Receives the action mode callbacks: menu preparation, item actions, destruction and
         * title updates.
         */
        public final BasketFragment.ActionModeCallback listener;

        public final MultiChoiceCallback callback;

        /**
         * Non-null while a mode is active; the long-press handler uses it to avoid starting a
         * second mode.
         */
        public ActionMode actionMode;
        /**
         * The list's own click listener, held while the mode is active and put back when the mode
         * is destroyed.
         */
        public AdapterView.OnItemClickListener savedItemClickListener;

        /**
         * Position and id pairs to re-check when the mode is created; a long press sets it to just
         * the pressed row, and later clicks do not update it.
         */
        public HashSet<Pair<Integer, Long>> selectedItems;

        /**
         * Posted rather than run directly, so that a mode created again before it runs can cancel
         * it with removeCallbacks and keep multiple choice.
         */
        public final Runnable clearChoiceModeTask = new Runnable() {
            @Override
            public void run() {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            }
        };

        public ActionModeController(ListView listView, AppCompatActivity actionModeStarter,
                BasketFragment.ActionModeCallback listener) {
            this.listView = listView;
            this.actionModeStarter = actionModeStarter;
            this.listener = listener;

            this.callback = new MultiChoiceCallback();
            // Only long clicks are taken over up front; normal clicks keep their own listener
            // until a mode begins.
            listView.setOnItemLongClickListener(callback);
        }

        public String getStateKey() {
            // Example: "ListSelectionHelper_" followed by the list's view id; lists with the same
            // id share a key.
            return ListSelectionHelper.class.getSimpleName() + "_" + listView.getId();
        }

        public final class MultiChoiceCallback implements ActionMode.Callback, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The listener's onPrepare is called from creation, so the menu is filled in
                // before the mode is shown.
                listener.onPrepare(mode, menu);
                actionMode = mode;
                savedItemClickListener = listView.getOnItemClickListener();
                listView.setOnItemClickListener(this);
                // Multiple choice is switched on before any rows are re-checked below, since
                // setItemChecked relies on a choice mode being active.
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                listView.removeCallbacks(clearChoiceModeTask);
                // Re-check the items selected before the action mode was started
                if (selectedItems != null) {
                    for (Pair<Integer, Long> selected : selectedItems) {
                        listView.setItemChecked(selected.first, true);
                        listener.updateTitle(actionMode);
                    }
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return listener.onAction(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                listener.onDestroy(mode);
                // Unchecks every position recorded by the list; entries that are already false are
                // simply set to false again.
                SparseBooleanArray itemStates = listView.getCheckedItemPositions();
                if (itemStates != null) {
                    for (int i = 0; i < itemStates.size(); i++) {
                        listView.setItemChecked(itemStates.keyAt(i), false);
                    }
                }
                listView.setOnItemClickListener(savedItemClickListener);
                actionMode = null;
                // The choice mode is reset on a later message rather than here, which leaves the
                // unchecking above to finish first.
                listView.post(clearChoiceModeTask);
            }

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed while a mode is already
                // running.
                if (actionMode != null) {
                    return false;
                }
                // The pressed row is recorded before the mode starts because onCreateActionMode
                // reads selectedItems to check it.
                selectedItems = new HashSet<>();
                selectedItems.add(new Pair<>(position, id));
                actionMode = actionModeStarter.startSupportActionMode(this);
                return true;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the list toggles the row's check before calling this
                // listener, so this reads the new state.
                boolean isSelected = listView.isItemChecked(position);
                listener.updateTitle(actionMode);

                // If the tapped row was just unchecked, scan for any other checked row. Example:
                // with rows 2 and 5 checked, unchecking 2 finds 5 still true and the mode stays
                // open.
                if (!isSelected) {
                    SparseBooleanArray itemStates = listView.getCheckedItemPositions();
                    if (itemStates != null) {
                        for (int i = 0; !isSelected && i < itemStates.size(); i++) {
                            isSelected = itemStates.valueAt(i);
                        }
                    }
                }

                // Nothing is checked any more: finish the action mode
                if (!isSelected) {
                    // Finishing the mode triggers onDestroyActionMode, which restores the original
                    // click listener.
                    actionMode.finish();
                }
            }
        }

    }

}

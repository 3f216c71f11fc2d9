/*
 * Holds the listeners for one pending confirmation and fires either the confirmed or the cancelled
 * ones, then empties both lists so each registration fires at most once. forResult turns this into
 * a bolts Task: it registers listeners that complete the task, then passes the dialog builder to
 * the current DialogListener. That listener, or other code, must later call confirm or cancel to
 * settle the task.
 */
package com.evrevex.mobileagent.io.model.action;

import app.dialog.AlertDialogFragment;

import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfirmationAction {
    private int id;
    /**
     * Copy-on-write lists let listeners be added while another thread iterates, with no
     * ConcurrentModificationException.
     */
    private final List<ConfirmedListener> confirmedListeners = new CopyOnWriteArrayList<>();
    private final List<CancelledListener> cancelledListeners = new CopyOnWriteArrayList<>();
    private DialogListener dialogListener;

    public void cancel() {
        for (CancelledListener listener : cancelledListeners) {
            listener.onCancelled();
        }
        // Both lists are cleared, so a cancel that follows a confirm notifies nobody.
        confirmedListeners.clear();
        cancelledListeners.clear();
    }

    public void confirm() {
        for (ConfirmedListener listener : confirmedListeners) {
            listener.onConfirmed();
        }
        confirmedListeners.clear();
        cancelledListeners.clear();
    }

    public Task<Boolean> forResult(AlertDialogFragment.Builder alert) {
        TaskCompletionSource<Boolean> completer = new TaskCompletionSource<>();
        // Listeners are registered before the dialog is passed on, so a confirm or cancel made
        // synchronously inside onDialog still completes the task.
        onConfirmed(() -> completer.setResult(Boolean.TRUE));
        onCancelled(completer::setCancelled);
        onDialog(alert);
        return completer.getTask();
    }

    public int getId() {
        return id;
    }

    public void onCancelled(CancelledListener listener) {
        cancelledListeners.add(listener);
    }

    public void onConfirmed(ConfirmedListener listener) {
        confirmedListeners.add(listener);
    }

    public void onDialog(AlertDialogFragment.Builder alert) {
        // With no dialog listener set, nothing is shown, and a task from forResult stays pending
        // until confirm or cancel is called directly.
        if (dialogListener != null) {
            dialogListener.onDialog(alert);
        }
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void setId(int id) {
        this.id = id;
    }

    public enum Result {
        CONFIRMED,
        CANCELED
    }

    public interface ConfirmedListener {
        void onConfirmed();
    }

    public interface CancelledListener {
        void onCancelled();
    }

    public interface DialogListener {
        void onDialog(AlertDialogFragment.Builder alert);
    }
}

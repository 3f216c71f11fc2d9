/*
 * A command carrying one dialog for FragmentNavigator to show; the dialog is assigned after
 * construction.
 */
package app.navigation;

import app.dialog.AlertDialogFragment;

import commands.Command;

public final class ShowDialogCommand implements Command {
    public AlertDialogFragment dialog;
}

/*
 * Moxy view contract for the new-application screen. By the class-level default, a new showData
 * replaces the previous one for re-attached views, while finish and showDialog each run once.
 */
package app.ui;

import app.dialog.AlertDialogFragment;
import state.TabStates;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface NewApplicationView extends MvpView {
    void showData(TabStates data);

    @OneExecution
    void finish();

    @OneExecution
    void showDialog(AlertDialogFragment.Builder builder);
}

/*
 * Moxy view contract whose calls go through ServicesViewState. The interface-level AddToEndSingle
 * keeps the latest showLoading, showError and showData call for replay to a view that attaches
 * later. OneExecution marks error messages, dialogs, common loading and the three launch methods
 * as delivered only once.
 */
package app.services2;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ServicesView extends MvpView {
    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(Message error);

    @OneExecution
    void showDialog(AlertDialogFragment.Builder dialogBuilder);

    @OneExecution
    void showCommonLoading(String text, boolean cancelable);

    void showData(ServicesModel model);

    @OneExecution
    void launchTariffs(ServiceTypeInfo serviceType);

    @OneExecution
    void launchOptions(ServiceTypeInfo serviceType);

    @OneExecution
    void launchTechnology(ServiceTypeInfo serviceType);
}

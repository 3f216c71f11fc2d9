/*
 * Moxy view contract for the PSTN screen. The interface-level AddToEndSingle keeps the latest
 * showData, showLoading and showError for replay when a view reattaches. Each OneExecution method
 * is delivered once and then dropped.
 */
package app.pstn;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface PstnView extends MvpView {

    void showData(PstnModel model);

    void showLoading();

    void showError();

    @OneExecution
    void showMessage(Message message);

    @OneExecution
    void showDialog(AlertDialogFragment.Builder builder);

    @OneExecution
    void showCommonLoading(String message, boolean isLoading);

    @OneExecution
    void launchTariffs(ServiceTypeInfo serviceType);

    @OneExecution
    void launchOptions(ServiceTypeInfo serviceType);

    @OneExecution
    void launchTechnology(ServiceTypeInfo serviceType);
}

/*
 * Declares the commands of the typed-service screen. Unannotated methods use the type-level
 * AddToEndSingle strategy, so the latest loading, error or data state is replayed to a re-attached
 * view. Navigation, dialogs, messages and the common loading indicator are OneExecution and are
 * delivered once.
 */
package app.service.config2;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface TypedServiceView extends MvpView {
    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(Message message);

    @OneExecution
    void showDialog(AlertDialogFragment.Builder builder);

    @OneExecution
    void showCommonLoading(String text, boolean show);

    @OneExecution
    void launchTariffs(ServiceTypeInfo serviceTypeInfo);

    @OneExecution
    void launchOptions(ServiceTypeInfo serviceTypeInfo);

    void showData(TypedServiceModel model);

    @OneExecution
    void launchTechnology(ServiceTypeInfo serviceTypeInfo);
}

/*
 * Contract for the comment screen: only showData keeps the add-to-end-single default, so its
 * latest builder is restored on reattach, while the toast, creation, edit, confirmation, error,
 * loading and credit-control calls all execute once.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.Message;

import app.credit.CreditControlParams;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface CommentView extends MvpView {

    @OneExecution void showToast(String message);

    @OneExecution void creationSuccessful(String offerRk);

    @OneExecution void launchCommentEdit(String message);

    @OneExecution void showConfirmation(Confirm confirmation);

    void showData(CharSequenceBuilder value);

    @OneExecution void showError(Message message);

    @OneExecution void showCommonLoading(String message, boolean isLoading);

    @OneExecution void launchCreditControl(CreditControlParams params);
}

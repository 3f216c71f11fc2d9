/*
 * Handles completion of the summary screen's creation task. It always hides the common loading
 * indicator first, then either reports success and notifies listeners or turns the error into text
 * for the view.
 */
package app.mvno.summary;

import app.documents.contract.ApplicationRepository;
import app.messages2.BaseMessage;

import com.evrevex.mobileagent.io.model.BaseResult;
import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.mvno.application.summary.SummaryPresenter;

public final class SummaryResultCallback implements bolts.Continuation {
    public final boolean quiet;
    public final SummaryPresenter presenter;
    public SummaryResultCallback(SummaryPresenter presenter, boolean quiet) {
        this.quiet = quiet;
        this.presenter = presenter;
    }



    @Override
    public final Object then(bolts.Task task) {
        SummaryPresenter presenter = this.presenter;
        presenter.getViewState().showCommonLoading(null, false);
        if (!task.isFaulted()) {
            // A non-faulted task's result is cast to BooleanResult, so any other result type
            // throws ClassCastException here.
            BaseResult baseResult = (BooleanResult) task.getResult();
            presenter.getViewState().showCreationSuccessful(baseResult.getMessage());
            // Every action listener registered on the presenter's repository is notified after the
            // success command is sent.
            for (ApplicationRepository.ActionListener listener : (java.util.List<ApplicationRepository.ActionListener>) presenter.repository.actionListeners) {
                listener.onAction();
            }
        }
        else {
            // Example: with quiet false and a BaseMessage error, the resolved text goes to
            // showCreateConfirmation. With quiet true or any other error type, it is wrapped in a
            // Message and shown as an error.
            if (this.quiet || !(task.getError() instanceof BaseMessage)) {
                presenter.getViewState().showErrorMessage(new Message(presenter.errorMessageFactory.create(task.getError())));
            }
            else {
                presenter.getViewState().showCreateConfirmation(presenter.errorMessageFactory.create(task.getError()));
            }
        }

        return null;
    }
}

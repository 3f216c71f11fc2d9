package app.mvno.summary;

import app.documents.contract.ApplicationRepository;
import app.messages2.BaseMessage;

import com.evrevex.mobileagent.io.model.BaseResult;
import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.mvno.application.summary.SummaryPresenter;

/**
 * The common loading indicator is hidden first, so it closes on both paths. When o() is false, l()
 * is read as a BooleanResult, success is shown and every repository action listener runs.
 */
public final class SummaryResultCallback implements b1.g_2 {
    public final boolean quiet;
    public final SummaryPresenter presenter;
    public SummaryResultCallback(SummaryPresenter presenter, boolean quiet) {
        this.quiet = quiet;
        this.presenter = presenter;
    }



    @Override
    public final Object a(b1.h task) {
        SummaryPresenter presenter = this.presenter;
        presenter.getViewState().showCommonLoading(null, false);
        if (!task.o()) {
            BaseResult baseResult = (BooleanResult) task.l();
            presenter.getViewState().showCreationSuccessful(baseResult.getMessage());
            for (ApplicationRepository.ActionListener listener : presenter.repository.actionListeners) {
                listener.a();
            }
        }
        else {
            // A BaseMessage error with quiet set to false asks for confirmation instead. With
            // quiet set, or for any other error, it is shown as an error message.
            if (this.quiet || !(task.k() instanceof BaseMessage)) {
                presenter.getViewState().showErrorMessage(new Message(presenter.errorMessageFactory.toUserMessage(task.k())));
            }
            else {
                presenter.getViewState().showCreateConfirmation(presenter.errorMessageFactory.toUserMessage(task.k()));
            }
        }

        return null;
    }
}

/*
 * Receives an OrderInteractor2 result and shows its text on the summary view as an error, wrapping
 * the TextMessage's string in a Message for showMessageError.
 */
package app.mappers;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter;

import app.messages2.TextMessage;
import app.order2.OrderInteractor2;

public final class SummaryMessageListener implements OrderInteractor2.ResultListener {

    public final SummaryPresenter presenter;

    public SummaryMessageListener(SummaryPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public final void onResult(TextMessage result) {
        presenter.getViewState().showMessageError(new Message(result.getMessage()));
    }
}

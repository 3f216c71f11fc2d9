/*
 * Adapts an interactor's text-result callback into the presenter's error display by wrapping the
 * text in a Message.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.NewAppDevicesReadyPresenter;

import app.delivery3.ControlIndicatorInteractor;
import app.messages2.TextMessage;

public final class DeliveryOrderForwarder implements ControlIndicatorInteractor.Callback2 {

    public final NewAppDevicesReadyPresenter presenter;

    public DeliveryOrderForwarder(NewAppDevicesReadyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // app.delivery3.ControlIndicatorInteractor.Callback2
    public final void onResult(TextMessage result) {
        // showError is declared one-execution, so this message is not replayed after it has been
        // shown.
        this.presenter.getViewState().showError(new Message(result.getMessage()));
    }
}

/*
 * Continuation that stores the ControlIndicatorInfo produced by the previous task on a
 * NewApplication. When notifyErrors is set and the info carries an error message, it also sends
 * that message as a TextMessage to each registered listener of the OrderInteractor2.
 */
package app.order2;

import app.messages2.TextMessage;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.NewApplication;

public final class ControlIndicatorCallback implements bolts.Continuation {
    public final NewApplication application;
    public final boolean notifyErrors;
    public final OrderInteractor2 presenter;

    public ControlIndicatorCallback(OrderInteractor2 presenter, NewApplication application, boolean notifyErrors) {
        this.presenter = presenter;
        this.application = application;
        this.notifyErrors = notifyErrors;
    }

    @Override
    public final Object then(bolts.Task task) {
        ControlIndicatorInfo controlIndicatorInfo = (ControlIndicatorInfo) task.getResult();
        // Assigned before the checks, so a null result also overwrites any info the application
        // already held.
        this.application.setControlIndicatorInfo(controlIndicatorInfo);
        // Listeners are told only when notifying is on and both the info and its message are
        // non-null.
        if (this.notifyErrors && controlIndicatorInfo != null && controlIndicatorInfo.getErrorMessage() != null) {
            TextMessage textMessage = new TextMessage(controlIndicatorInfo.getErrorMessage());
            for (OrderInteractor2.ResultListener listener : this.presenter.listeners) {
                listener.onResult(textMessage);
            }
        }
        // The same info is returned, so later continuations in the chain still receive it.
        return controlIndicatorInfo;
    }
}

package p9;

import com.evrevex.mobileagent.io.model.Message;

import payload.InspectionPayload;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state of AddOrderToQueueView: each call is recorded and forwarded to the attached views. */
public final class AddOrderToQueueViewState extends MvpViewState<AddOrderToQueueView> implements AddOrderToQueueView {

    @Override
    public void showInspection(InspectionPayload payload) {
        run(new ViewCommand<AddOrderToQueueView>("showInspection", AddToEndSingleStrategy.class) {
            @Override
            public void apply(AddOrderToQueueView view) {
                view.showInspection(payload);
            }
        });
    }

    @Override
    public void showLoading() {
        run(new ViewCommand<AddOrderToQueueView>("showLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(AddOrderToQueueView view) {
                view.showLoading();
            }
        });
    }

    @Override
    public void showContent() {
        run(new ViewCommand<AddOrderToQueueView>("showContent", AddToEndSingleStrategy.class) {
            @Override
            public void apply(AddOrderToQueueView view) {
                view.showContent();
            }
        });
    }

    @Override
    public void showProgress(boolean show) {
        run(new ViewCommand<AddOrderToQueueView>("showProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(AddOrderToQueueView view) {
                view.showProgress(show);
            }
        });
    }

    @Override
    public void showMessage(Message message) {
        run(new ViewCommand<AddOrderToQueueView>("showMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(AddOrderToQueueView view) {
                view.showMessage(message);
            }
        });
    }

    @Override
    public void showMessageDialog(String message) {
        run(new ViewCommand<AddOrderToQueueView>("showMessageDialog", OneExecutionStateStrategy.class) {
            @Override
            public void apply(AddOrderToQueueView view) {
                view.showMessageDialog(message);
            }
        });
    }

    private void run(ViewCommand<AddOrderToQueueView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddOrderToQueueView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}

package linkedorders;

import history.OrderHistory;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state of LinkedOrdersDetailView: each call is recorded and forwarded to the attached views. */
public final class LinkedOrdersDetailViewState extends MvpViewState<LinkedOrdersDetailView> implements LinkedOrdersDetailView {

    @Override
    public void showProgress() {
        run(new ViewCommand<LinkedOrdersDetailView>("showProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(LinkedOrdersDetailView view) {
                view.showProgress();
            }
        });
    }

    @Override
    public void hideProgress() {
        run(new ViewCommand<LinkedOrdersDetailView>("hideProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(LinkedOrdersDetailView view) {
                view.hideProgress();
            }
        });
    }

    @Override
    public void showOrderHistory(OrderHistory orderHistory) {
        run(new ViewCommand<LinkedOrdersDetailView>("showOrderHistory", AddToEndSingleStrategy.class) {
            @Override
            public void apply(LinkedOrdersDetailView view) {
                view.showOrderHistory(orderHistory);
            }
        });
    }

    @Override
    public void showSnackbar(String message) {
        run(new ViewCommand<LinkedOrdersDetailView>("showSnackbar", OneExecutionStateStrategy.class) {
            @Override
            public void apply(LinkedOrdersDetailView view) {
                view.showSnackbar(message);
            }
        });
    }

    private void run(ViewCommand<LinkedOrdersDetailView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LinkedOrdersDetailView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}

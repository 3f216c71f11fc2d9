package linkedordersview;

import com.evrevex.mobileagent.io.model.lira.Order;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import orders.LinkedOrdersState;

/** Moxy view state of LinkedOrdersView: each call is recorded and forwarded to the attached views. */
public final class LinkedOrdersViewState extends MvpViewState<LinkedOrdersView> implements LinkedOrdersView {

    @Override
    public void showProgress() {
        run(new ViewCommand<LinkedOrdersView>("showProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(LinkedOrdersView view) {
                view.showProgress();
            }
        });
    }

    @Override
    public void hideProgress() {
        run(new ViewCommand<LinkedOrdersView>("hideProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(LinkedOrdersView view) {
                view.hideProgress();
            }
        });
    }

    @Override
    public void showOrders(LinkedOrdersState state) {
        run(new ViewCommand<LinkedOrdersView>("showOrders", AddToEndSingleStrategy.class) {
            @Override
            public void apply(LinkedOrdersView view) {
                view.showOrders(state);
            }
        });
    }

    @Override
    public void showSnackbar(String message) {
        run(new ViewCommand<LinkedOrdersView>("showSnackbar", OneExecutionStateStrategy.class) {
            @Override
            public void apply(LinkedOrdersView view) {
                view.showSnackbar(message);
            }
        });
    }

    @Override
    public void openOrderDetails(Order order) {
        run(new ViewCommand<LinkedOrdersView>("openOrderDetails", OneExecutionStateStrategy.class) {
            @Override
            public void apply(LinkedOrdersView view) {
                view.openOrderDetails(order);
            }
        });
    }

    private void run(ViewCommand<LinkedOrdersView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LinkedOrdersView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}

package orderplan;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of OrderPlanView: each call is queued as a command and replayed to a view that
 * attaches later by its strategy (the rows and the state kept, scroll and message once).
 */
public final class OrderPlanViewState extends MvpViewState<OrderPlanView> implements OrderPlanView {

    private void apply(ViewCommand<OrderPlanView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderPlanView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setItems(List<GenericValueItem> items) {
        apply(new ViewCommand<OrderPlanView>("setItems", AddToEndSingleStrategy.class) {
            @Override
            public void apply(OrderPlanView view) {
                view.setItems(items);
            }
        });
    }

    @Override
    public void scrollToPosition(int position, boolean smooth) {
        apply(new ViewCommand<OrderPlanView>("scrollToPosition", OneExecutionStateStrategy.class) {
            @Override
            public void apply(OrderPlanView view) {
                view.scrollToPosition(position, smooth);
            }
        });
    }

    @Override
    public void showProgress() {
        apply(new ViewCommand<OrderPlanView>("state", AddToEndSingleStrategy.class) {
            @Override
            public void apply(OrderPlanView view) {
                view.showProgress();
            }
        });
    }

    @Override
    public void hideProgress() {
        apply(new ViewCommand<OrderPlanView>("state", AddToEndSingleStrategy.class) {
            @Override
            public void apply(OrderPlanView view) {
                view.hideProgress();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        apply(new ViewCommand<OrderPlanView>("showMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(OrderPlanView view) {
                view.showMessage(message);
            }
        });
    }
}

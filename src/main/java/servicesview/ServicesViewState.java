package servicesview;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;

import java.util.List;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state for the device model's ServicesView: each call is queued as a command by its
 * strategy and replayed to views that attach later.
 */
public final class ServicesViewState extends MvpViewState<ServicesView> implements ServicesView {

    /** Queues the command, then applies it to the attached views. */
    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<ServicesView> call) {
        ViewCommand<ServicesView> command = new ViewCommand<ServicesView>(tag, strategy) {
            @Override
            public void apply(ServicesView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ServicesView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        apply("showList", AddToEndSingleStrategy.class, ServicesView::showLoading);
    }

    @Override
    public void showContent() {
        apply("showList", AddToEndSingleStrategy.class, ServicesView::showContent);
    }

    @Override
    public void showData(List<Item> items) {
        apply("showData", AddToEndSingleStrategy.class, view -> view.showData(items));
    }

    @Override
    public void showError(String errorMessage) {
        apply("showError", OneExecutionStateStrategy.class, view -> view.showError(errorMessage));
    }

    @Override
    public void finishWithService(ServiceEntity modelService) {
        apply("finishWithService", OneExecutionStateStrategy.class, view -> view.finishWithService(modelService));
    }
}

package capability;

import app.model.TechCapabilityModel;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state for TechnicalCapabilityView: the progress and the list keep their last value for
 * views that attach later; a message is shown once.
 */
public class TechnicalCapabilityViewState extends MvpViewState<TechnicalCapabilityView> implements TechnicalCapabilityView {

    @Override
    public void showLoading() {
        apply("loading", AddToEndSingleTagStrategy.class, TechnicalCapabilityView::showLoading);
    }

    @Override
    public void hideLoading() {
        apply("loading", AddToEndSingleTagStrategy.class, TechnicalCapabilityView::hideLoading);
    }

    @Override
    public void showModel(TechCapabilityModel model) {
        apply("showModel", AddToEndSingleTagStrategy.class, v -> v.showModel(model));
    }

    @Override
    public void showMessage(String message) {
        apply("showMessage", OneExecutionStateStrategy.class, v -> v.showMessage(message));
    }

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<TechnicalCapabilityView> call) {
        ViewCommand<TechnicalCapabilityView> command = new ViewCommand<TechnicalCapabilityView>(tag, strategy) {
            @Override
            public void apply(TechnicalCapabilityView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TechnicalCapabilityView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }
}

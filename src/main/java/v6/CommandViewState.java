package v6;

import java.util.function.Consumer;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Base of the equipment search's Moxy view states: each call is recorded under its tag by its
 * strategy and replayed to a view that attaches later.
 */
public abstract class CommandViewState<V extends MvpView> extends MvpViewState<V> {

    protected final void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<V> call) {
        ViewCommand<V> command = new ViewCommand<V>(tag, strategy) {
            @Override
            public void apply(V view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (V view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }
}

package app.webcomponent;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for WebComponentView: progress and the title are kept for replay, errors and
 * messages are shown once.
 */
public final class WebComponentViewState extends MvpViewState<WebComponentView> implements WebComponentView {

    @Override
    public void showProgress(boolean show) {
        apply(new Command("showProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(WebComponentView view) {
                view.showProgress(show);
            }
        });
    }

    @Override
    public void showError(String message) {
        apply(new Command("showError", OneExecutionStateStrategy.class) {
            @Override
            public void apply(WebComponentView view) {
                view.showError(message);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        apply(new Command("showMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(WebComponentView view) {
                view.showMessage(message);
            }
        });
    }

    @Override
    public void showTitle(String title) {
        apply(new Command("showTitle", AddToEndSingleStrategy.class) {
            @Override
            public void apply(WebComponentView view) {
                view.showTitle(title);
            }
        });
    }

    /** Records the command, runs it on the attached views, then lets its strategy keep or drop it. */
    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (WebComponentView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    private abstract static class Command extends ViewCommand<WebComponentView> {
        Command(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy) {
            super(tag, strategy);
        }
    }
}

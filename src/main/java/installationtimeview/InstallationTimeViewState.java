package installationtimeview;

import com.evrevex.mobileagent.io.model.Message;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state of InstallationTimeView: the form's state is kept for a view that attaches
 * later; messages, pickers and the child screens run once.
 */
public final class InstallationTimeViewState extends MvpViewState<InstallationTimeView> implements InstallationTimeView {

    @Override
    public void render(InstallationTimeViewModel viewModel) {
        apply(new Command("render", AddToEndSingleStrategy.class, view -> view.render(viewModel)));
    }

    @Override
    public void showProgress() {
        apply(new Command("state", AddToEndSingleStrategy.class, InstallationTimeView::showProgress));
    }

    @Override
    public void showError() {
        apply(new Command("state", AddToEndSingleStrategy.class, InstallationTimeView::showError));
    }

    @Override
    public void showMessage(String text) {
        apply(new Command("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(text)));
    }

    @Override
    public void showLoading(boolean visibility) {
        apply(new Command("showLoading", AddToEndSingleStrategy.class, view -> view.showLoading(visibility)));
    }

    @Override
    public void showMessageDialog(Message message) {
        apply(new Command("showMessageDialog", OneExecutionStateStrategy.class, view -> view.showMessageDialog(message)));
    }

    @Override
    public void showResultMessage(String text) {
        apply(new Command("showResultMessage", OneExecutionStateStrategy.class, view -> view.showResultMessage(text)));
    }

    @Override
    public void showStartDatePicker(long startDate, long endDate) {
        apply(new Command("showStartDatePicker", OneExecutionStateStrategy.class, view -> view.showStartDatePicker(startDate, endDate)));
    }

    @Override
    public void showEndDatePicker(long startDate, long endDate) {
        apply(new Command("showEndDatePicker", OneExecutionStateStrategy.class, view -> view.showEndDatePicker(startDate, endDate)));
    }

    @Override
    public void openIntervals(String serviceId, Long startDate, Long endDate) {
        apply(new Command("openIntervals", OneExecutionStateStrategy.class, view -> view.openIntervals(serviceId, startDate, endDate)));
    }

    @Override
    public void setActionVisible(boolean visibility) {
        apply(new Command("setActionVisible", AddToEndSingleStrategy.class, view -> view.setActionVisible(visibility)));
    }

    @Override
    public void openDelayReasons() {
        apply(new Command("openDelayReasons", OneExecutionStateStrategy.class, InstallationTimeView::openDelayReasons));
    }

    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (InstallationTimeView view : views) {
            command.call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    final class Command extends ViewCommand<InstallationTimeView> {
        final java.util.function.Consumer<InstallationTimeView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, java.util.function.Consumer<InstallationTimeView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(InstallationTimeView view) {
            call.accept(view);
        }
    }
}

package app.contactdata;

import com.evrevex.mobileagent.io.model.Message;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state of ContactDataView: each call is recorded by its strategy (the message and the
 * closing run once) and replayed to a view that attaches later.
 */
public final class ContactDataViewState extends MvpViewState<ContactDataView> implements ContactDataView {

    @Override
    public void showLoading() {
        apply(new Command("showLoading", AddToEndSingleStrategy.class, ContactDataView::showLoading));
    }

    @Override
    public void showData(ContactDataModel model) {
        apply(new Command("showData", AddToEndSingleStrategy.class, view -> view.showData(model)));
    }

    @Override
    public void showLoadError() {
        apply(new Command("showLoadError", AddToEndSingleStrategy.class, ContactDataView::showLoadError));
    }

    @Override
    public void showErrorMessage(Message message) {
        apply(new Command("showErrorMessage", OneExecutionStateStrategy.class, view -> view.showErrorMessage(message)));
    }

    @Override
    public void navigateBack() {
        apply(new Command("navigateBack", OneExecutionStateStrategy.class, ContactDataView::navigateBack));
    }

    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ContactDataView view : views) {
            command.call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    final class Command extends ViewCommand<ContactDataView> {
        final java.util.function.Consumer<ContactDataView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, java.util.function.Consumer<ContactDataView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(ContactDataView view) {
            call.accept(view);
        }
    }
}

package contactview;

import app.delivery.contactdata.DeliveryContactDataModel;
import app.delivery.contactdata.DeliveryContactDataView;

import com.evrevex.mobileagent.io.model.Message;
import com.google.android.gms.internal.measurement.Z6_2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state of DeliveryContactDataView: each call is recorded by its strategy (the message
 * and the closing run once) and replayed to a view that attaches later.
 */
public final class DeliveryContactDataViewState extends MvpViewState<DeliveryContactDataView> implements DeliveryContactDataView {

    @Override
    public void render(DeliveryContactDataModel model) {
        apply(new Command("render", AddToEndSingleStrategy.class, view -> view.render(model)));
    }

    @Override
    public void showProgress() {
        apply(new Command("showProgress", AddToEndSingleStrategy.class, DeliveryContactDataView::showProgress));
    }

    @Override
    public void showMessage(Message message) {
        apply(new Command("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message)));
    }

    @Override
    public void showError(Z6_2 errorBundle) {
        apply(new Command("showError", AddToEndSingleStrategy.class, view -> view.showError(errorBundle)));
    }

    @Override
    public void close() {
        apply(new Command("close", OneExecutionStateStrategy.class, DeliveryContactDataView::close));
    }

    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DeliveryContactDataView view : views) {
            command.call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    final class Command extends ViewCommand<DeliveryContactDataView> {
        final java.util.function.Consumer<DeliveryContactDataView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, java.util.function.Consumer<DeliveryContactDataView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(DeliveryContactDataView view) {
            call.accept(view);
        }
    }
}

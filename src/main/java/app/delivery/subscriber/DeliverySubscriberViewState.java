package app.delivery.subscriber;

import com.evrevex.mobileagent.io.model.Message;
import com.google.android.gms.internal.measurement.Z6_2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state of DeliverySubscriberView: each call is recorded by its strategy (the message
 * runs once) and replayed to a view that attaches later.
 */
public final class DeliverySubscriberViewState extends MvpViewState<DeliverySubscriberView> implements DeliverySubscriberView {

    @Override
    public void showModel(DeliverySubscriberModel model) {
        apply(new Command("showModel", AddToEndSingleStrategy.class, view -> view.showModel(model)));
    }

    @Override
    public void showLoading() {
        apply(new Command("showLoading", AddToEndSingleStrategy.class, DeliverySubscriberView::showLoading));
    }

    @Override
    public void showMessage(Message message) {
        apply(new Command("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message)));
    }

    @Override
    public void showError(Z6_2 errorBundle) {
        apply(new Command("showError", AddToEndSingleStrategy.class, view -> view.showError(errorBundle)));
    }

    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DeliverySubscriberView view : views) {
            command.call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    final class Command extends ViewCommand<DeliverySubscriberView> {
        final java.util.function.Consumer<DeliverySubscriberView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, java.util.function.Consumer<DeliverySubscriberView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(DeliverySubscriberView view) {
            call.accept(view);
        }
    }
}

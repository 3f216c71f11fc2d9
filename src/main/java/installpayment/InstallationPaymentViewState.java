package installpayment;

import com.evrevex.mobileagent.io.model.InstallationPayment;

import java.util.function.Consumer;

import models.InstallationPaymentsModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The installation payment screen's view state (what Moxy would generate for
 * InstallationPaymentView): each call is queued by its strategy and handed to the attached views.
 */
public final class InstallationPaymentViewState extends MvpViewState<InstallationPaymentView> implements InstallationPaymentView {

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<InstallationPaymentView> call) {
        ViewCommand<InstallationPaymentView> command = new ViewCommand<InstallationPaymentView>(tag, strategy) {
            @Override
            public void apply(InstallationPaymentView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (InstallationPaymentView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        apply("state", AddToEndSingleTagStrategy.class, InstallationPaymentView::showLoading);
    }

    @Override
    public void showError() {
        apply("state", AddToEndSingleTagStrategy.class, InstallationPaymentView::showError);
    }

    @Override
    public void showPayments(InstallationPaymentsModel data) {
        apply("state", AddToEndSingleTagStrategy.class, view -> view.showPayments(data));
    }

    @Override
    public void checkPayment(InstallationPayment payment) {
        apply("checkPayment", AddToEndSingleTagStrategy.class, view -> view.checkPayment(payment));
    }
}

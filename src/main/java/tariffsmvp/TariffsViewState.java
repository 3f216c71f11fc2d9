package tariffsmvp;

import com.evrevex.mobileagent.io.model.TariffPlan;

import java.util.List;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The tariff list's view state (what Moxy would generate for TariffsView): each call is queued by
 * its strategy and handed to the attached views.
 */
public final class TariffsViewState extends MvpViewState<TariffsView> implements TariffsView {

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<TariffsView> call) {
        ViewCommand<TariffsView> command = new ViewCommand<TariffsView>(tag, strategy) {
            @Override
            public void apply(TariffsView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TariffsView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        apply("showLoading", AddToEndSingleStrategy.class, TariffsView::showLoading);
    }

    @Override
    public void hideLoading() {
        apply("hideLoading", AddToEndSingleStrategy.class, TariffsView::hideLoading);
    }

    @Override
    public void applyFilter(String query, List items) {
        apply("applyFilter", AddToEndSingleStrategy.class, view -> view.applyFilter(query, items));
    }

    @Override
    public void showMessage(String message) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }

    @Override
    public void returnTariff(TariffPlan tariffPlan) {
        apply("returnTariff", OneExecutionStateStrategy.class, view -> view.returnTariff(tariffPlan));
    }

    @Override
    public void showConfirmDialog(String text) {
        apply("showConfirmDialog", OneExecutionStateStrategy.class, view -> view.showConfirmDialog(text));
    }

    @Override
    public void closeScreen() {
        apply("closeScreen", OneExecutionStateStrategy.class, TariffsView::closeScreen);
    }
}

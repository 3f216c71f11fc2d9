package tariffsview;

import com.evrevex.mobileagent.io.model.mvno.Tariff;

import java.util.List;
import java.util.function.Consumer;

import listitems.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/** Moxy view state of TariffsView: each call is a command kept by the method's strategy. */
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
        apply("showLoading", AddToEndSingleTagStrategy.class, TariffsView::showLoading);
    }

    @Override
    public void showContent() {
        apply("showContent", AddToEndSingleTagStrategy.class, TariffsView::showContent);
    }

    @Override
    public void showError(String errorMessage) {
        apply("showError", OneExecutionStateStrategy.class, view -> view.showError(errorMessage));
    }

    @Override
    public void showData(List<ListItem> items) {
        apply("showData", AddToEndSingleTagStrategy.class, view -> view.showData(items));
    }

    @Override
    public void finishWithTariff(Tariff tariff) {
        apply("finishWithTariff", OneExecutionStateStrategy.class, view -> view.finishWithTariff(tariff));
    }

    @Override
    public void showTariffChangeWarning(String message, Tariff tariff) {
        apply("showTariffChangeWarning", OneExecutionStateStrategy.class, view -> view.showTariffChangeWarning(message, tariff));
    }
}

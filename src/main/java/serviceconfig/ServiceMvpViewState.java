package serviceconfig;

import app.dialog.AlertDialogFragment;
import app.ui.item.ParcelableItem;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.ArrayList;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The service screen's view state (what Moxy would generate for ServiceView): the rows and the
 * loading state are kept for a view that attaches later; screens, sheets and dialogs go once.
 */
public final class ServiceMvpViewState extends MvpViewState<ServiceView> implements ServiceView {

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<ServiceView> call) {
        ViewCommand<ServiceView> command = new ViewCommand<ServiceView>(tag, strategy) {
            @Override
            public void apply(ServiceView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ServiceView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setData(ServiceViewState model) {
        apply("setData", AddToEndSingleTagStrategy.class, view -> view.setData(model));
    }

    @Override
    public void openSearch(ServiceTypeInfo serviceTypeInfo) {
        apply("openSearch", OneExecutionStateStrategy.class, view -> view.openSearch(serviceTypeInfo));
    }

    @Override
    public void openTechnologies(ServiceTypeInfo serviceTypeInfo) {
        apply("openTechnologies", OneExecutionStateStrategy.class, view -> view.openTechnologies(serviceTypeInfo));
    }

    @Override
    public void openOptions(ServiceTypeInfo serviceTypeInfo) {
        apply("openOptions", OneExecutionStateStrategy.class, view -> view.openOptions(serviceTypeInfo));
    }

    @Override
    public void showChoiceSheet(ArrayList<ParcelableItem> items) {
        apply("showChoiceSheet", OneExecutionStateStrategy.class, view -> view.showChoiceSheet(items));
    }

    @Override
    public void showLoading() {
        apply("loading", AddToEndSingleTagStrategy.class, ServiceView::showLoading);
    }

    @Override
    public void hideLoading() {
        apply("loading", AddToEndSingleTagStrategy.class, ServiceView::hideLoading);
    }

    @Override
    public void showMessageDialog(AlertDialogFragment.Builder builder) {
        apply("showMessageDialog", OneExecutionStateStrategy.class, view -> view.showMessageDialog(builder));
    }

    @Override
    public void showMessage(String message, boolean show) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message, show));
    }
}

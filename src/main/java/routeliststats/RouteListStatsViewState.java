package routeliststats;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records each RouteListStatsView call and replays it to views that attach later: by tag, the screen's
 * state keeps the latest call of each kind, a message is shown once.
 */
public final class RouteListStatsViewState extends MvpViewState<RouteListStatsView> implements RouteListStatsView {

    public interface Call {
        void apply(RouteListStatsView view);
    }

    public final class Command extends ViewCommand<RouteListStatsView> {
        public final Call call;

        public Command(String tag, Class<? extends StateStrategy> strategy, Call call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(RouteListStatsView view) {
            call.apply(view);
        }
    }

    public final void run(String tag, Class<? extends StateStrategy> strategy, Call call) {
        Command command = new Command(tag, strategy, call);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RouteListStatsView view : this.views) {
            call.apply(view);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showTabs(ArrayList tabNames) {
        run("showTabs", AddToEndSingleTagStrategy.class, view -> view.showTabs(tabNames));
    }

    @Override
    public void selectTab(int position, String description) {
        run("selectTab", AddToEndSingleTagStrategy.class, view -> view.selectTab(position, description));
    }

    @Override
    public void showItems(ArrayList items) {
        run("showItems", AddToEndSingleTagStrategy.class, view -> view.showItems(items));
    }

    @Override
    public void showCharts(ArrayList barModels, ArrayList sliceModels) {
        run("showCharts", AddToEndSingleTagStrategy.class, view -> view.showCharts(barModels, sliceModels));
    }

    @Override
    public void showRefreshing(boolean show) {
        run("showRefreshing", AddToEndSingleTagStrategy.class, view -> view.showRefreshing(show));
    }

    @Override
    public void showProgress() {
        run("lce", AddToEndSingleTagStrategy.class, RouteListStatsView::showProgress);
    }

    @Override
    public void hideProgress() {
        run("lce", AddToEndSingleTagStrategy.class, RouteListStatsView::hideProgress);
    }

    @Override
    public void showEmptyState() {
        run("lce", AddToEndSingleTagStrategy.class, RouteListStatsView::showEmptyState);
    }

    @Override
    public void showError() {
        run("lce", AddToEndSingleTagStrategy.class, RouteListStatsView::showError);
    }

    @Override
    public void showMessage(String message) {
        run("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }
}

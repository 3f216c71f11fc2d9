package lookup;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.util.List;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state for SearchMvpView: each call becomes a command, replayed to views that attach
 * later. The progress and the list keep their last value; a returned entity is delivered once.
 */
public class SearchMvpView$$State extends MvpViewState<SearchMvpView> implements SearchMvpView {

    @Override
    public void returnSelectedEntity(DirectoryEntity selectedEntity) {
        apply("returnSelectedEntity", OneExecutionStateStrategy.class, v -> v.returnSelectedEntity(selectedEntity));
    }

    @Override
    public void showProgress() {
        apply("progress", AddToEndSingleTagStrategy.class, SearchMvpView::showProgress);
    }

    @Override
    public void hideProgress() {
        apply("progress", AddToEndSingleTagStrategy.class, SearchMvpView::hideProgress);
    }

    @Override
    public void setSuggestions(String query, List items) {
        apply("setSuggestions", AddToEndSingleTagStrategy.class, v -> v.setSuggestions(query, items));
    }

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<SearchMvpView> call) {
        ViewCommand<SearchMvpView> command = new ViewCommand<SearchMvpView>(tag, strategy) {
            @Override
            public void apply(SearchMvpView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchMvpView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }
}

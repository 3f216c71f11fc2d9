/*
 * Records each SearchView2 call as a Moxy command and forwards it to every attached view. All
 * calls pass through apply, which hands the command to the shared viewCommands queue before
 * touching any view. The three list calls share one tag so only the latest is kept, while messages
 * and the finishing result are delivered once.
 */
package simsearch;

import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;

import java.util.List;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state for the SIM card search's SearchView2: each call is queued as a command by its
 * strategy and replayed to views that attach later.
 */
public final class SearchViewState extends MvpViewState<SearchView2> implements SearchView2 {

    /** Queues the command, then applies it to the attached views. */
    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<SearchView2> call) {
        // Replay later invokes this command's apply, which runs the same call as the live loop
        // below.
        ViewCommand<SearchView2> command = new ViewCommand<SearchView2>(tag, strategy) {
            @Override
            public void apply(SearchView2 view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-shot command stays queued until a view
        // attaches and receives it.
        if (hasNotView()) return;
        for (SearchView2 view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showResults(String query, List results) {
        // Shares the showList tag with loading and content, so each replaces the others' queued
        // entry.
        apply("showList", AddToEndSingleStrategy.class, view -> view.showResults(query, results));
    }

    @Override
    public void showLoading() {
        apply("showList", AddToEndSingleStrategy.class, SearchView2::showLoading);
    }

    @Override
    public void showContent() {
        apply("showList", AddToEndSingleStrategy.class, SearchView2::showContent);
    }

    @Override
    public void showMessage(String error) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(error));
    }

    @Override
    public void finishWithResult(SimCardInfo simCard) {
        apply("finishWithResult", OneExecutionStateStrategy.class, view -> view.finishWithResult(simCard));
    }
}

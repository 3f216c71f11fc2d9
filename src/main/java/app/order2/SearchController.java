package app.order2;

import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs searches against a SearchSource, letting only the most recent call's steps complete.
 */
public final class SearchController<T> {
    public SearchSource<T> source;
    public int debounceMillis = 1000; // delay before a non-empty query is run
    public bolts.CancellationTokenSource pending = new bolts.CancellationTokenSource();

    // Cancels the previous search before starting a new one
    public final bolts.Task<List<T>> searchWithDebounce(final String search) {
        pending.cancel();
        bolts.CancellationToken cancel = (pending = new bolts.CancellationTokenSource()).getToken();
        // A query shorter than the source minimum returns bolts.Task.cancelled() without loading. The new token is
        // still installed.
        if (search.length() < source.minSearchLength()) {
            return bolts.Task.cancelled();
        }

        // The delay, the load and the follow-up all share one cancel token, so the next call stops
        // whichever step is pending.
        bolts.Task<Void> delay = bolts.Task.delay(JsonStringUtils.isEmpty(search) ? 0L : debounceMillis, cancel);
        return delay.<List<T>>onSuccessTask(task -> source.loadItems(search), cancel).<List<T>>onSuccess(task -> matching(task.getResult(), search), cancel);
    }

    /** The loaded items that the source matches with the query, in their order. */
    public final List<T> matching(List<T> items, String search) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (source.matches(item, search)) {
                result.add(item);
            }
        }
        return result;
    }
}

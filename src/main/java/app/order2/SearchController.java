package app.order2;

import app.listeners.LoadContinuation;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.List;

/**
 * Runs searches against a SearchSource, letting only the most recent call's steps complete.
 */
public final class SearchController<T> {
    public SearchSource<T> source;
    public int debounceMillis = 1000; // delay before a non-empty query is run
    public b1.f_2 pending = new b1.f_2();

    // Cancels the previous search before starting a new one
    public final b1.h<List<T>> searchWithDebounce(final String search) {
        pending.g();
        b1.d_2 cancel = (pending = new b1.f_2()).j();
        // A query shorter than the source minimum returns b1.h.p without loading. The new token is
        // still installed.
        if (search.length() < source.minSearchLength()) {
            return (b1.h<List<T>>) b1.h.p;
        }

        // The delay, the load and the follow-up all share one cancel token, so the next call stops
        // whichever step is pending.
        b1.h delay = b1.h.g(JsonStringUtils.isEmpty(search) ? 0L : debounceMillis, cancel);
        LoadContinuation load = new LoadContinuation(7, this, search);
        b1.c_2.a_2 executor = b1.h.j;
        return delay.t(load, executor, cancel).r(new OrderContinuation(2, this, search), executor, cancel);
    }
}

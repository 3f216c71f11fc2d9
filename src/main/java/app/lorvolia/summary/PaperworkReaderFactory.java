package app.lorvolia.summary;

import android.content.Context;

public final class PaperworkReaderFactory implements javax.inject.Provider {
    public final V8.b_2 contextProvider;

    public PaperworkReaderFactory(V8.b_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new SummaryItemFactory, casting contextProvider.a to Context.
        return new SummaryItemFactory((Context) contextProvider.a);
    }
}

/*
 * A dependency provider that returns a new SummaryItemFactory on each get(), built from whatever
 * the wrapped InstanceFactory holds as the Android Context.
 */
package app.lorvolia.summary;

import android.content.Context;

public final class PaperworkReaderFactory implements javax.inject.Provider {
    public final dagger.internal.InstanceFactory contextProvider;

    public PaperworkReaderFactory(dagger.internal.InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new SummaryItemFactory, casting contextProvider.get() to Context.
        return new SummaryItemFactory((Context) contextProvider.get());
    }
}

/*
 * A single shared provider that hands out the JDK's immutable empty list, for an injected list
 * binding that has no entries.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Collections;
import java.util.List;

public final class EmptyListProvider implements Provider {
    
    public static final class InstanceHolder {
        public static final EmptyListProvider instance = new EmptyListProvider();
    }

    @Override
    public final Object get() {
        List emptyList = Collections.EMPTY_LIST;
        Preconditions.checkNotNull(emptyList);
        return emptyList;
    }
}

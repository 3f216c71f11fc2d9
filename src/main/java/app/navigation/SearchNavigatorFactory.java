/*
 * A provider that makes a new SearchNavigator on every get, with Holder keeping one shared factory
 * that is created when Holder is first used.
 */
package app.navigation;

import javax.inject.Provider;

public final class SearchNavigatorFactory implements Provider {

    public static final class Holder {
        public static final SearchNavigatorFactory INSTANCE = new SearchNavigatorFactory();
    }

    @Override
    public final Object get() {
        return new SearchNavigator();
    }
}

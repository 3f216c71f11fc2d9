/*
 * Supplies a new HelpPresenter on each get() call; SingletonHolder keeps one shared factory
 * instance.
 */
package app.help;

import com.evrevex.mobileagent.ui.feature.help.HelpPresenter;

public final class HelpPresenterFactory implements javax.inject.Provider {
    @Override
    public Object get() {
        return new HelpPresenter();
    }

    public static final class SingletonHolder {
        public static final HelpPresenterFactory INSTANCE = new HelpPresenterFactory();
    }
}

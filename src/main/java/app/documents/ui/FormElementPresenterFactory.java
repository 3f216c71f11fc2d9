/*
 * Provider that returns a fresh FormElementPresenter on every get(). The holder keeps one shared
 * factory, created when the holder class is first loaded.
 */
package app.documents.ui;

import com.evrevex.mobileagent.ui.feature.common.FormElementPresenter;

import javax.inject.Provider;

public final class FormElementPresenterFactory implements Provider {

    public static final class SingletonHolder {
        public static final FormElementPresenterFactory INSTANCE = new FormElementPresenterFactory();
    }

    @Override
    public final Object get() {
        return new FormElementPresenter();
    }
}

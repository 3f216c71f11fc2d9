/*
 * Stores the keys interactor provider and a javax.inject Provider of ErrorMessageResolver
 * instances; the shown code only keeps them and creates nothing.
 */
package app.keys.ui;

import javax.inject.Provider;
import app.order2.InteractorProvider2;
import app.ui.ErrorMessageResolver;

public final class KeyInputPresenterFactory {
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final InteractorProvider2 keysInteractorProvider;

    public KeyInputPresenterFactory(InteractorProvider2 keysInteractorProvider, Provider errorMessageFactoryProvider) {
        this.keysInteractorProvider = keysInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}

/*
 * Only keeps the keys interactor provider it is given; the shown code reads nothing from it.
 */
package app.keys.ui;

import app.order2.InteractorProvider2;

public final class KeysInteractorHolder {
    public final InteractorProvider2 keysInteractorProvider;

    public KeysInteractorHolder(InteractorProvider2 keysInteractorProvider) {
        this.keysInteractorProvider = keysInteractorProvider;
    }
}

package security;

import app.security.CertStore;

/**
 * The trusted certificate store as a dependency of its own (written from its one caller,
 * app.di.SettingsProvider case 2, which wraps the current store on each call).
 */
public final class CertStoreWrapper {
    public final CertStore certStore;

    public CertStoreWrapper(CertStore certStore) {
        this.certStore = certStore;
    }
}

/*
 * Keeps one RequestCache in a public final field, set once by the constructor.
 */
package app.application.logic;

import app.data.RequestCache;

public final class ProviderHandle {
    public final RequestCache provider;

    public ProviderHandle(RequestCache requestCache) {
        this.provider = requestCache;
    }
}

/*
 * Wraps a single RequestCache, fixed at construction in a public final field.
 */
package app.application.logic;

import app.data.RequestCache;

public final class ProviderWrapper {
    public final RequestCache provider;

    public ProviderWrapper(RequestCache requestCache) {
        this.provider = requestCache;
    }
}

/*
 * Holds one RequestCache, as built by InteractorFactory2 with kind 0.
 */
package app.order2;

import app.data.RequestCache;

public final class ProviderHolder2 {
    public final RequestCache provider;

    public ProviderHolder2(RequestCache provider) {
        this.provider = provider;
    }
}

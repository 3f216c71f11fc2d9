/*
 * Wraps the delegate's RequestCache in one of three holders chosen by kind: 0 gives
 * ProviderHolder2, 1 gives ResourceProviderHolder, and any other value gives ProviderHolder.
 */
package app.order2;

import app.data.RequestCache;

public final class InteractorFactory2 implements javax.inject.Provider {
    public final int kind;
    public final javax.inject.Provider delegate;

    public InteractorFactory2(javax.inject.Provider delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // The delegate is queried on every get, so each call builds a new holder. A delegate that
        // yields something other than a RequestCache throws ClassCastException.
        switch (kind) {
            case 0: {
                RequestCache provider = (RequestCache)delegate.get();
                return new ProviderHolder2(provider);
            }
            case 1: {
                RequestCache provider = (RequestCache)delegate.get();
                return new ResourceProviderHolder(provider);
            }
            default: {
                RequestCache provider = (RequestCache)delegate.get();
                return new ProviderHolder(provider);
            }
        }
    }
}

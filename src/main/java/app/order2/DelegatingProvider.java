/*
 * Builds a new domain object from the wrapped provider's value on each get, chosen by kind: kind 0
 * wraps an ApplicationRepository in an ApplicationValidator, and any other kind wraps a
 * NotificationRepository in a DocumentInteractor.
 */
package app.order2;

import app.repository.ApplicationRepository;
import app.repository.NotificationRepository;

public final class DelegatingProvider implements javax.inject.Provider {
    public final int kind;
    public final javax.inject.Provider provider;

    public DelegatingProvider(javax.inject.Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public Object get() {
        // The wrapped provider's value must match the cast for the kind, or get throws a
        // ClassCastException.
        switch (kind) {
            case 0:
                ApplicationRepository repo = (ApplicationRepository) provider.get();
                return new ApplicationValidator(repo);
            default:
                return new DocumentInteractor((NotificationRepository) provider.get());
        }
    }
}

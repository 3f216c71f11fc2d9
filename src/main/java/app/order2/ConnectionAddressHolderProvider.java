/*
 * Injection provider that builds a ConnectionAddressHolder from the region repository its own
 * provider supplies. Each call to get() returns a new holder, so two holders share no listeners
 * and no address.
 */
package app.order2;

import app.repository.RegionRepository;

public final class ConnectionAddressHolderProvider implements javax.inject.Provider {

    public final javax.inject.Provider<RegionRepository> directoryRepositoryProvider;

    public ConnectionAddressHolderProvider(
            javax.inject.Provider<RegionRepository> directoryRepositoryProvider) {
        this.directoryRepositoryProvider = directoryRepositoryProvider;
    }

    @Override
    public final Object get() {
        RegionRepository directoryRepository = directoryRepositoryProvider.get();
        return new ConnectionAddressHolder(directoryRepository);
    }
}

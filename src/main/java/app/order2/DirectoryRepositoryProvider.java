/*
 * Injection provider that, on each get, takes a RegionRepository from the wrapped provider and
 * returns a new ConnectionAddressState built around it.
 */
package app.order2;

import javax.inject.Provider;
import app.repository.RegionRepository;

public final class DirectoryRepositoryProvider implements Provider {
    public final Provider<RegionRepository> directoryRepositoryProvider;

    public DirectoryRepositoryProvider(Provider<RegionRepository> directoryRepositoryProvider) {
        this.directoryRepositoryProvider = directoryRepositoryProvider;
    }

    @Override
    public final Object get() {
        // The wrapped provider is asked again on every call.
        RegionRepository directoryRepository = (RegionRepository) this.directoryRepositoryProvider.get();

        return new ConnectionAddressState(directoryRepository);
    }
}

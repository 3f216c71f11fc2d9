/*
 * Provider that builds a new object around a TechCapabilityInteractor fetched from source on every
 * get call.
 */
package app.order2;

public final class ProviderFactory implements javax.inject.Provider {
    public final TechCapabilityInteractorProvider source;
    public final int mode;

    public ProviderFactory(TechCapabilityInteractorProvider techCapabilityInteractorProvider, int i) {
        this.mode = i;
        this.source = techCapabilityInteractorProvider;
    }

    @Override
    public final Object get() {
        // Mode 0 yields a TechnicalCapabilityHolder. Every other mode yields a
        // TechAvailabilityChecker.
        switch (mode) {
            case 0:
                return new TechnicalCapabilityHolder((TechCapabilityInteractor) this.source.get());
            default:
                return new TechAvailabilityChecker((TechCapabilityInteractor) this.source.get());
        }
    }
}

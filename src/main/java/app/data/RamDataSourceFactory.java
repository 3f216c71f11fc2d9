/*
 * Stateless provider shared through INSTANCE; every get returns a new, empty RamDataSource.
 */
package app.data;

public final class RamDataSourceFactory implements javax.inject.Provider {
    public static final class InstanceHolder {
        public static final RamDataSourceFactory INSTANCE = new RamDataSourceFactory();
    }
    @Override
    public final Object get() {
        return new RamDataSource();
    }
}

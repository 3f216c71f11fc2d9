/*
 * Injection provider returning a new DeviceMapper on each get(); Holder keeps one shared provider,
 * created when Holder is first loaded.
 */
package app.mapping;

import javax.inject.Provider;

public final class DeviceMapperProvider implements Provider<DeviceMapper> {
    @Override
    public DeviceMapper get() {
        return new DeviceMapper();
    }

    public static final class Holder {
        public static final DeviceMapperProvider INSTANCE
                = new DeviceMapperProvider();
    }
}

/*
 * Builds a new OrderMapper on each get call. The product data mapper comes from DefaultProvider,
 * so it is also new each time. The address, device data, technology info and option mappers are
 * created directly. The DeviceMapper and GsonModule are drawn from the two stored providers.
 */
package app.mapping2;

import app.di2.GsonModule;
import app.mapping.DeviceMapper;

import javax.inject.Provider;

public final class AggregateProvider implements Provider {

    public final DefaultProvider productDataMapperProvider;
    public final Provider<DeviceMapper> addressDataMapperProvider;
    public final Provider<GsonModule> deviceDataMapperProvider;

    public AggregateProvider(
            DefaultProvider productDataMapperProvider,
            Provider<DeviceMapper> addressDataMapperProvider,
            Provider<GsonModule> deviceDataMapperProvider
    ) {

        this.productDataMapperProvider = productDataMapperProvider;
        this.addressDataMapperProvider = addressDataMapperProvider;
        this.deviceDataMapperProvider = deviceDataMapperProvider;
    }

    /**
     * Arguments are positional, so their order must match OrderMapper's constructor. The cast
     * holds because DefaultProvider.get returns a ProductDataMapper.
     */
    @Override
    public Object get() {
        return new OrderMapper(
                (OrderMapper.ProductDataMapper) this.productDataMapperProvider.get(),
                new OrderMapper.AddressMapper(),
                new DeviceDataMapper(),
                this.addressDataMapperProvider.get(),
                new OrderMapper.TechnologyInfoMapper(),
                new OrderMapper.OptionMapper(),
                this.deviceDataMapperProvider.get()
        );
    }
}

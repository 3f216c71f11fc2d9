/*
 * Returns a new product data mapper, with its own new option mapper, on each get call.
 */
package app.mapping2;

import javax.inject.Provider;

public final class DefaultProvider implements Provider {
    @Override
    public Object get() {
        return new OrderMapper.ProductDataMapper(new OrderMapper.OptionMapper());
    }
}

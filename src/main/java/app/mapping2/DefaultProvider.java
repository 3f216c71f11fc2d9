package app.mapping2;

import V8.d_2;

/**
 * Each get() returns a new ProductDataMapper with its own new OptionMapper.
 */
public final class DefaultProvider implements d_2 {
    @Override
    public Object get() {
        return new OrderMapper.ProductDataMapper(new OrderMapper.OptionMapper());
    }
}

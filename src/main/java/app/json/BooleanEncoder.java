package app.json;

import app.encoders.ValueEncoder;
import app.encoders.ValueEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {
    public BooleanEncoder() {
    }

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        Boolean value = (Boolean) o;
        ValueEncoderContext writer = (ValueEncoderContext) o2;
        writer.add(value);
    }
}

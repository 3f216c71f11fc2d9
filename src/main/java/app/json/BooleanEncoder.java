/*
 * Writes a Boolean value by unboxing it and passing it to the encoder context's add call.
 */
package app.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Unboxing the cast Boolean means a null value throws NullPointerException before anything is
 * written.
 */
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

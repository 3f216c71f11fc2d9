/*
 * Writes a String value by passing it to the encoder context's add call.
 */
package app.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {
    public StringEncoder() {
    }

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        String value = (String) o;
        ValueEncoderContext writer = (ValueEncoderContext) o2;
        writer.add(value);
    }
}

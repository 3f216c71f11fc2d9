/*
 * Serves as the last-resort object encoder: it always throws an EncodingException naming the
 * value's class.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class ThrowingEncoder implements ObjectEncoder {
    public ThrowingEncoder() {
    }

    @Override
    public final void encode(Object o, Object o2) {
        // encodeValue handles null before it reaches this fallback, so o is not null on that path.
        throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
}

/*
 * Collects the encoders that decide how each class is turned into JSON. Object encoders, which
 * write named fields, and value encoders, which write one bare value, are kept in two maps keyed
 * by exact class. A class is never left in both maps: each registration into one map removes it
 * from the other. String, Boolean and Date start as value encoders, and any class with no entry
 * falls to the throwing fallback.
 */
package app.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

import java.util.TimeZone;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class JsonDataEncoderBuilder implements EncoderConfig {
    /**
     * Shared stateless instances, so every builder registers the same encoder objects.
     */
    public static final DateEncoder dateEncoder = new DateEncoder();
    public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
    public static final StringEncoder stringEncoder = new StringEncoder();
    public static final ThrowingEncoder throwingEncoder = new ThrowingEncoder();
    /**
     * Points at the shared throwing encoder, used when no map entry or built-in rule matches a
     * value.
     */
    public final ThrowingEncoder fallbackEncoder = throwingEncoder;
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public boolean configured = false;

    public static final class DateEncoder implements ValueEncoder {
        /**
         * A single static formatter is shared by every DateEncoder instance.
         */
        public static final SimpleDateFormat isoFormat;

        static {
            // The 'Z' is a quoted literal, so the output is only correct because the time zone
            // below is forced to UTC; for example, epoch millisecond 0 formats as
            // 1970-01-01T00:00:00.000Z on any device.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormat = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public DateEncoder() {
        }

        @Override
        public final void encode(Object o, Object o2) throws IOException {
            Date value = (Date) o;
            String dateAsString = isoFormat.format(value);
            ValueEncoderContext writer = (ValueEncoderContext) o2;
            // The date goes out as a plain JSON string, not as a number of milliseconds.
            writer.addString(dateAsString);
        }
    }

    /**
     * Each put is paired with a remove so the class is never found in both maps.
     */
    public JsonDataEncoderBuilder() {
        this.valueEncoders.put(String.class, stringEncoder);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    /**
     * Registering an object encoder for String, Boolean or Date removes the built-in value encoder
     * for it. Returns this so calls can be chained.
     */
    @Override
    public final EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder) {
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}

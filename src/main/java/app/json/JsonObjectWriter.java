/*
 * Streams objects as JSON through an Android JsonWriter, acting as both the field-level and the
 * value-level context that encoders write into. encodeValue picks a form by checking, in order:
 * null, numbers, arrays, collections, string-keyed maps, the object-encoder map, the value-encoder
 * map, enums and finally the fallback encoder. Nested values recurse back into encodeValue. Object
 * encoders call addObject and the typed add methods, each of which writes a field name and then a
 * value, so they are only run between the beginObject and endObject that encodeValue writes around
 * them. The two maps and the fallback come from the constructor; their types match the fields that
 * JsonDataEncoderBuilder fills.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final HashMap objectEncoders;
    /**
     * When true, fields whose value is null are left out entirely rather than written as a JSON
     * null.
     */
    public final boolean ignoreNullValues;
    public final ThrowingEncoder fallbackEncoder;
    public final HashMap valueEncoders;
    public final JsonWriter writer;
    /**
     * Checked by ensureOpen before writes; it is fixed at true here.
     */
    public final boolean open = true;

    public JsonObjectWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, ThrowingEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ObjectEncoderContext addObject(FieldDescriptor descriptor, Object obj) throws IOException {
        String name = descriptor.name;
        return this.encodeNamedValue(obj, name);
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        this.ensureOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext addString(String string) throws IOException {
        this.ensureOpen();
        this.writer.value(string);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException {
        String name = descriptor.name;
        this.ensureOpen();
        this.writer.name(name);
        this.ensureOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addBoolean(FieldDescriptor descriptor, boolean value) throws IOException {
        String name = descriptor.name;
        this.ensureOpen();
        this.writer.name(name);
        this.ensureOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor descriptor, int value) throws IOException {
        String name = descriptor.name;
        this.ensureOpen();
        this.writer.name(name);
        this.ensureOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addDouble(FieldDescriptor descriptor, double value) throws IOException {
        String name = descriptor.name;
        this.ensureOpen();
        this.writer.name(name);
        this.ensureOpen();
        this.writer.value(value);
        return this;
    }

    /**
     * Returns this so calls can be chained. Lookups in both encoder maps use the object's exact
     * runtime class, so a subclass does not pick up an encoder registered for its parent.
     */
    public final JsonObjectWriter encodeValue(Object object) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (object == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Any Number, such as Integer, Long or BigDecimal, is handed straight to JsonWriter and
        // written without a quoted string.
        if (object instanceof Number) {
            jsonWriter.value((Number)object);
            return this;
        }
        if (object.getClass().isArray()) {
            // Byte arrays become one Base64 string instead of a JSON array of numbers. Flag 2 is
            // Base64.NO_WRAP, which keeps the output free of line breaks; for example, {1,2,3} is
            // written as "AQID".
            if ((object instanceof byte[])) {
                this.ensureOpen();
                jsonWriter.value(Base64.encodeToString((byte[])object, 2));
                return this;
            }
            jsonWriter.beginArray();
            if ((object instanceof int[])) {
                for (int value : (int[]) object) {
                    jsonWriter.value(value);
                }
            } else if ((object instanceof long[])) {
                for (long value : (long[]) object) {
                    this.ensureOpen();
                    jsonWriter.value(value);
                }
            } else if ((object instanceof double[])) {
                for (double value : (double[]) object) {
                    jsonWriter.value(value);
                }
            } else if ((object instanceof boolean[])) {
                for (boolean value : (boolean[]) object) {
                    jsonWriter.value(value);
                }
            } else if ((object instanceof Number[])) {
                for (Number value : (Number[]) object) {
                    this.encodeValue(value);
                }
            } else {
                // Any array type not matched above reaches here; the cast covers arrays of
                // reference types.
                for (Object value : (Object[]) object) {
                    this.encodeValue(value);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if ((object instanceof Collection)) {
            Collection collection = (Collection)object;
            jsonWriter.beginArray();
            for (Object element : collection) {
                this.encodeValue(element);
            }
            jsonWriter.endArray();
            return this;
        }
        if ((object instanceof Map)) {
            Map map = (Map)object;
            jsonWriter.beginObject();
            // Entries are written in the map's own iteration order.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // The cast to String is what rejects non-String keys. The resulting
                    // ClassCastException is rethrown as an EncodingException that names the key
                    // and its type.
                    this.encodeNamedValue(entry.getValue(), (String) key);
                }
                catch (ClassCastException classCastException) {
                    String message = String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass());
                    throw new EncodingException(message, classCastException);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        Class cls = object.getClass();
        // Object encoders write named fields, so the object braces are opened here before the
        // encoder runs and closed after it.
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(cls);
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(object, this);
            jsonWriter.endObject();
            return this;
        }
        cls = object.getClass();
        // Value encoders write exactly one bare value, so no braces are added around them.
        ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(cls);
        if (valueEncoder != null) {
            valueEncoder.encode(object, this);
            return this;
        }
        if ((object instanceof Enum)) {
            // Enums implementing NumberedEnum are written as their number; any other enum is
            // written as its constant name.
            if ((object instanceof NumberedEnum)) {
                int number = ((NumberedEnum) object).getNumber();
                this.ensureOpen();
                jsonWriter.value(number);
                return this;
            }
            String enumName = ((Enum)object).name();
            this.ensureOpen();
            jsonWriter.value(enumName);
            return this;
        }
        // The shared fallback throws EncodingException, so reaching this point ends the encoding
        // with an error.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(object, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * With ignoreNullValues set, a null value skips both the name and the value. Without it, the
     * name is written followed by a JSON null.
     */
    public final JsonObjectWriter encodeNamedValue(Object object, String string2) throws IOException {
        if (this.ignoreNullValues) {
            if (object == null) {
                return this;
            }
            this.ensureOpen();
            this.writer.name(string2);
            this.encodeValue(object);
            return this;
        }
        this.ensureOpen();
        this.writer.name(string2);
        if (object == null) {
            this.writer.nullValue();
            return this;
        }
        this.encodeValue(object);
        return this;
    }

    /**
     * Throws IllegalStateException when open is false.
     */
    public final void ensureOpen() {
        if (this.open) {
            return;
        }
        throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
    }
}

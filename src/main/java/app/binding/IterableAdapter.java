package app.binding;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Lets ObjectFlattener walk an Iterable and an array alike. */
public final class IterableAdapter {

    private IterableAdapter() {
    }

    public static Iterable<?> asIterable(Object value) {
        if (value instanceof Iterable) return (Iterable<?>) value;
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < Array.getLength(value); i++) {
            items.add(Array.get(value, i));
        }
        return items;
    }
}

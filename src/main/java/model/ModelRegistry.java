/*
 * Builds a map of callbacks keyed by class from a set of holders, each of which wraps one
 * callback.
 */
package model;

import callback.ValueCallback;

import androidx.annotation.RecentlyNonNull;

import java.util.HashMap;
import java.util.Set;

public final class ModelRegistry {
    public final HashMap valuesByType = new HashMap();

    public ModelRegistry(@RecentlyNonNull Set<ModelHolder> set) {
        for (ModelHolder modelHolder : set) {
            modelHolder.getClass();
            // Every holder is stored under the same key, so the map keeps only the callback of the
            // last holder the set yields. An empty set leaves the map empty.
            valuesByType.put(RegisteredModel.class, modelHolder.value);
        }
    }

    public static final class ModelHolder {
        public final ValueCallback<Object> value;

        public ModelHolder(@RecentlyNonNull ValueCallback valueCallback) {
            value = valueCallback;
        }
    }
}

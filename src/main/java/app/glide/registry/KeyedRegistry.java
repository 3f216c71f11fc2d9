/*
 * Groups decoder entries into named buckets and answers which resource classes can be produced
 * from a given data class. entriesFor creates buckets on demand and records each name in keys, so
 * findMatching visits buckets in the order they were first requested. Both methods lock the
 * registry instance.
 */
package app.glide.registry;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class KeyedRegistry {

    public static final class EncoderEntry<T, R> {
        public final ResourceDecoder<T, R> encoder;

        public final Class<T> dataClass;

        public final Class<R> resourceClass;

        public EncoderEntry(Class<T> cls, Class<R> cls2, ResourceDecoder<T, R> i_2Var) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.encoder = i_2Var;
        }
    }

    /**
     * Bucket names in first-request order; a name is added only once.
     */
    public final ArrayList keys = new ArrayList<>();

    public final HashMap entriesByKey = new HashMap<>();

    /**
     * Returns the stored list itself, so entries a caller adds to it are seen by later
     * findMatching calls.
     */
    public final synchronized List<EncoderEntry<?, ?>> entriesFor(String str) {
        if (!this.keys.contains(str)) {
            this.keys.add(str);
        }
        List<EncoderEntry<?, ?>> list = (List) this.entriesByKey.get(str);
        if (list == null) {
            list = new ArrayList<>();
            this.entriesByKey.put(str, list);
        }
        return list;
    }

    public final synchronized ArrayList findMatching(Class cls, Class cls2) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            List<EncoderEntry<?, ?>> list = (List) this.entriesByKey.get((String) it.next());
            if (list != null) {
                Iterator<EncoderEntry<?, ?>> it2 = list.iterator();
                while (it2.hasNext()) {
                    EncoderEntry<?, ?> next = it2.next();
                    // An entry matches when it accepts cls and produces a subtype of cls2. For
                    // example, an InputStream-to-BitmapDrawable entry matches (FileInputStream,
                    // Drawable). Each resource class is collected once.
                    if (next.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(next.resourceClass) && !arrayList.contains(next.resourceClass)) {
                        arrayList.add(next.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }
}

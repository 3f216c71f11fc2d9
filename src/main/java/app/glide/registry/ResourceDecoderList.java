/*
 * Holds data-class-to-encoder entries and returns the encoder of the first entry whose data class
 * accepts the requested class.
 */
package app.glide.registry;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResourceDecoderList {
    public final ArrayList entries = new ArrayList<>();

    public final synchronized <Z> ResourceEncoder<Z> find(Class<Z> cls) {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            DecoderEntry decoderEntry = (DecoderEntry) it.next();
            // The first match in list order wins, so with entries [Object, Bitmap] a lookup for
            // Bitmap returns the Object entry. No match returns null.
            if (decoderEntry.dataClass.isAssignableFrom(cls)) {
                return decoderEntry.decoder;
            }
        }
        return null;
    }

    public static final class DecoderEntry<T> {
        public final ResourceEncoder<T> decoder;
        public final Class<T> dataClass;

        public DecoderEntry(Class<T> cls, ResourceEncoder<T> j_2Var) {
            this.dataClass = cls;
            this.decoder = j_2Var;
        }
    }
}

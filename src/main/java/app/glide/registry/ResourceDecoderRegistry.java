/*
 * Stores values in entries under keys built from three classes, with a shared default used when no
 * value is supplied.
 */
package app.glide.registry;

import D1.h;

import j1.g_2;
import j1.o_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ResourceDecoderRegistry {
    public final q.a_2<h, o_2<?, ?, ?>> entries = new q.a_2<>();
    public final AtomicReference<h> cachedKey = new AtomicReference();

    public static final o_2<?, ?, ?> defaultLoadPath = new o_2(Object.class, Object.class, Object.class, Collections.singletonList(new g_2(Object.class, Object.class, Object.class, Collections.emptyList(), new v1.d_2(), null)), null);

    public final void register(Class<?> cls, Class<?> cls2, Class<?> cls3, o_2<?, ?, ?> o_2Var) {
        // The key is built and stored while holding the entries lock, so concurrent registrations
        // do not interleave.
        synchronized (this.entries) {
            q.g_2 map = this.entries;
            h hVar = new h(0);
            hVar.a = cls;
            hVar.b = cls2;
            hVar.c = cls3;
            // A null value is replaced by defaultLoadPath, which is created once when the class
            // loads.
            if (o_2Var == null) {
                o_2Var = defaultLoadPath;
            }
            map.put(hVar, o_2Var);
        }
    }
}

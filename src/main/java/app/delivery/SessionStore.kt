/*
 * Holds two untyped fields, store and lock, whose meaning depends on which method is called. For
 * a(), lock is a key string and store is a p5_2. For accept, store is a string and lock is a
 * string array, and both are written into a parcel sent to the client's service. For the entry
 * methods, lock is the object synchronized on and store is a RequestHandler wrapping a
 * LinkedHashMap. putEntry instead needs lock to be a LookupMap.
 */
package app.delivery

import android.os.Parcel
import android.os.RemoteException
import app.api.Consumer
import app.client.BaseClient
import app.collection.LookupMap
import app.database.query.SearchFilterMapper
import app.keys.Pair
import app.push.network.PickupPointRepositoryAlias
import app.tasks.Completer
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.b7_2
import com.google.android.gms.internal.measurement.c7_2
import com.google.android.gms.internal.measurement.h7_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.p5_2
import com.google.android.gms.internal.measurement.v3_2
import java.io.Serializable

class SessionStore (var store: Any?, lock: Serializable?) : I3_2, Consumer {
    /**
     * Stored as Any so the same field can act as a key, a string array or a monitor.
     */
    var lock: Any? = lock

    /**
     * Leaves both fields null, so every method that synchronizes on lock!! throws
     * NullPointerException until lock is set.
     */
    constructor() : this(null, null)
    /**
     * Passes value to target.f under the key held in lock, and returns the same target rather than
     * a copy.
     */
    override fun a(value: v3_2?): p5_2 {
        val key: String? = this.lock as String?
        val target: p5_2 = this.store as p5_2
        target.f(key, value)
        return target
    }
    @Throws(RemoteException::class)
    public override fun accept(u: Any?, obj: Any?) {
        val completer: Completer<Any?> = obj as Completer<Any?>
        val client: BaseClient = u as i7_2
        val count: Int = c7_2.k
        val callback: b7_2 = b7_2(completer)
        val client0: L3_2 = client.getService() as h7_2
        val data: Parcel = client0.d0()
        N3_2.c(data, callback)
        data.writeString(store as String?)
        data.writeInt(0)
        data.writeStringArray(lock as Array<String>?)
        data.writeByteArray(null)
        client0.e0(data, 1)
    }
    /**
     * hasEntry, removeEntry and getOrAddEntry all lock the same monitor, so calls to them from
     * different threads never touch the wrapped map at the same time.
     */
    public fun hasEntry(spec: SearchFilterMapper?): Boolean {
        synchronized(lock!!) {
            return ((store as RequestHandler).value as LinkedHashMap<SearchFilterMapper?, Any?>).containsKey(spec)
        }
    }
    public fun putEntry(k: Class<*>?, v: Class<*>?, value: List<*>?) {
        // Synchronizes on the LookupMap itself and stores the list under a Pair of both classes.
        // Calling put again with the same pair replaces the list.
        synchronized(lock as LookupMap<Any?, Any?>) {
            (lock as LookupMap<Any?, Any?>).put(Pair(k, v), value)
        }
    }
    public fun removeEntry(id: SearchFilterMapper): PickupPointRepositoryAlias? {
        synchronized(lock!!) {
            return (store as RequestHandler).remove(id)
        }
    }
    public fun getOrAddEntry(u: SearchFilterMapper): PickupPointRepositoryAlias {
        synchronized(lock!!) {
            return (store as RequestHandler).getOrCreate(u)
        }
    }
}

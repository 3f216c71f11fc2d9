/*
 * Groups a name, an optional corruption handler, a migration factory and a scope with a lock
 * object and a volatile slot that starts null.
 */
package app.datastore

import android.content.Context

class DataStoreConfig(
    val name: String,
    val corruptionHandler: W.a_2<Z.e_2>?,
    val produceMigrations: (Context) -> List<V.e_2<Z.e_2>>,
    val scope: ca.B_2
) {

    internal val lock = Any()

    @Volatile
    internal var cachedStore: Z.c_2? = null
}

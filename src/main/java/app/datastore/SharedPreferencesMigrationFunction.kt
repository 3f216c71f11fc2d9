/*
 * Merges entries from the view's `all` map into a new mutable copy of the current data. Keys
 * outside the view's key set are skipped, and keys already stored are skipped too, so stored
 * values win. Only Int, Long, Float, String, Boolean and Set values are carried over.
 */
package app.datastore

class SharedPreferencesMigrationFunction : suspend (X.e_2, Z.e_2) -> Z.a_2 {
    override suspend fun invoke(prefsView: X.e_2, currentData: Z.e_2): Z.a_2 {
        // Stored key names, used below to drop same-named preference entries; for example, prefs
        // {a=5, b=1} with stored key b copy only a.
        val dataStoreKeys = currentData.a().keys.map { it.a }

        // a null key set means that every key is migrated
        val prefMap = prefsView.a.all
            .filterKeys { prefKey -> prefsView.b?.contains(prefKey) ?: true }
            .mapValues { (_, value) -> if (value is Set<*>) value.toSet() else value }
            .filterKeys { prefKey -> !dataStoreKeys.contains(prefKey) }

        // Built over a copy of the map, so currentData itself is not changed.
        val mutablePreferences = Z.a_2(currentData.a().toMutableMap(), false)

        for ((key, value) in prefMap) {
            // A value of any other type matches no branch and is not copied.
            when (value) {
                is Int -> mutablePreferences.f(Z.e_2.a_2<Int>(key), value)
                is Long -> mutablePreferences.f(Z.e_2.a_2<Long>(key), value)
                is Float -> mutablePreferences.f(Z.e_2.a_2<Float>(key), value)
                is String -> mutablePreferences.f(Z.e_2.a_2<String>(key), value)
                is Boolean -> mutablePreferences.f(Z.e_2.a_2<Boolean>(key), value)
                is Set<*> -> @Suppress("UNCHECKED_CAST") mutablePreferences.f(
                    Z.g_2.a(key),
                    value as Set<String>
                )
            }
        }

        return Z.a_2(mutablePreferences.a().toMutableMap(), true)
    }
}

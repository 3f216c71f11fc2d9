/*
 * Answers true for the shared empty-set marker, or when at least one requested key is missing from
 * the stored keys.
 */
package app.datastore

class ShouldRunMigrationFunction(
    private val keysToCheck: Set<String>
) : suspend (Z.e_2) -> Boolean {

    override suspend fun invoke(preferences: Z.e_2): Boolean {
        val keys = preferences.a().keys.map { it.a }

        return keysToCheck === EmptyKeys.emptyKeys

                || (keysToCheck.isNotEmpty() && keysToCheck.any { key -> !keys.contains(key) })
    }
}

/*
 * Reads the three push credential values from the secure store and combines them into one
 * credentials object.
 */
package app.config2

import app.di.contextual.SecurePreferences

internal class PushCredentialsReader(@JvmField val store: SecurePreferences) {

    fun readCredentials(): UserPushCredentials? {
        val userId = store.getString("push_user_id")
        val pushLogin = store.getString("push_login")
        val pushPassword = store.getString("push_password")

        // If any value is missing, the result is null, so callers never get partial credentials.
        if (userId == null || pushLogin == null || pushPassword == null) return null
        return UserPushCredentials(userId, pushLogin, pushPassword)
    }
}

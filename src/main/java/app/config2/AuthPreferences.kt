package app.config2

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.di.contextual.SecurePreferences

@SuppressLint("ApplySharedPref")
class AuthPreferences(context: Context, @JvmField val storage: SecurePreferences) {

    /**
     * This private preferences file, named authentication, is separate from the injected secure
     * store.
     */
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("authentication", Context.MODE_PRIVATE)

    /** The PIN code is kept in the same secure store as the credentials. */
    @JvmField
    val pinAuthentication: SecurePreferences = storage
}

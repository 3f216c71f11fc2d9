package app.config2

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.di.contextual.SecurePreferences

@SuppressLint("ApplySharedPref")
class AuthPreferences(context: Context, val securedKeyValueStore: SecurePreferences) {

    /**
     * This private preferences file, named authentication, is separate from the injected secure
     * store.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("authentication", Context.MODE_PRIVATE)
}

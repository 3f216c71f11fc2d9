package app.crypto.keys

import android.os.Build

/** Runtime API-level checks. */
internal object ApiLevel {
    /** True on devices running Android 8.0 (API 26) or newer. */
    fun isOreoOrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

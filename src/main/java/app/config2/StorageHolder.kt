/*
 * Holds a notification manager compat instance built from the given context.
 */
package app.config2

import android.content.Context
import androidx.core.app.NotificationManagerCompat

internal class StorageHolder(context: Context) {

    @JvmField
    val settings: NotificationManagerCompat = NotificationManagerCompat.from(context)
}

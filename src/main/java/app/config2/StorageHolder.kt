package app.config2

import android.content.Context
import app.callbacks2.ImageScaler

internal class StorageHolder(context: Context) {

    /**
     * It is created eagerly, once per holder, from the given context.
     */
    val store: ImageScaler = ImageScaler(context)
}

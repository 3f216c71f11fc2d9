/*
 * Global registry of no-argument listeners backed by a CopyOnWriteArrayList, so iterating it while
 * listeners are added or removed walks a stable snapshot.
 */
package app.webcomponent

import java.util.concurrent.CopyOnWriteArrayList

object WebComponentListeners {

    @JvmField
    val listeners = CopyOnWriteArrayList<Listener>()

    fun interface Listener {
        fun onEvent()
    }

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        // Duplicates are allowed, and each call removes only the first equal entry.
        listeners.remove(listener)
    }
}

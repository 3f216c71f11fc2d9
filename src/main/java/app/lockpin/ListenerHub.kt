/*
 * Keeps a shared copy-on-write list of listeners for a no-argument event.
 */
package app.lockpin

import java.util.concurrent.CopyOnWriteArrayList

object ListenerHub {

    @JvmField
    val listeners = CopyOnWriteArrayList<Listener>()

    interface Listener {

        fun onEvent()
    }
}

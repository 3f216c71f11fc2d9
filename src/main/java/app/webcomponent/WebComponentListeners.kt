package app.webcomponent

import java.util.concurrent.CopyOnWriteArrayList

object WebComponentListeners {

    /**
     * Copy-on-write lets listeners be added or removed while events are being dispatched.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<Listener>()

    interface Listener {
        fun onEvent()
    }
}

package templates

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands a template picked in the templates list to the screens waiting for one (the SDK's main
 * screen opens it in the web component).
 */
object TemplatePicker {
    val listeners = CopyOnWriteArrayList<Listener>()

    interface Listener {
        fun onTemplatePicked(id: Long)
    }
}

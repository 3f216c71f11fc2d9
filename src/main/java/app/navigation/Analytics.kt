package app.navigation

/**
 * Shared registry of result callbacks by key: a screen that returns a result (a dialog, a picker)
 * sends it under the key that a presenter subscribed with, and the presenter's callback gets it.
 */
object Analytics {

    @JvmField
    val entries = HashMap<String, ResultCallback>()

    /** Delivers the result to the callback registered under key, if there is one. */
    fun send(result: Any?, key: String) {
        entries[key]?.onResult(result)
    }
}

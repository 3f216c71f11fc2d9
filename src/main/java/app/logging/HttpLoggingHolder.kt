package app.logging

/**
 * Holds the shared HttpLogStore so its executor and log file travel as one object.
 */
class HttpLoggingHolder(
    val store: HttpLogStore,
) {

    /**
     * Appends one line of the HTTP log to the store's file. A failed write is dropped.
     */
    fun log(message: String) {
        val concat = message + "\n"
        try {
            store.logFile.appendText(concat)
        } catch (e: Exception) {
        }
    }
}

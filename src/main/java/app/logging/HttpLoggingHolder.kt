package app.logging

/**
 * Holds the shared HttpLogStore so its executor and log file travel as one object.
 */
class HttpLoggingHolder(
    val store: HttpLogStore,
)

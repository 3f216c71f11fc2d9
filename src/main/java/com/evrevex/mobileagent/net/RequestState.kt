package com.evrevex.mobileagent.net

/** A request's state for one key: still loading, or done with its value. */
sealed class RequestState<out T> {
    object Loading : RequestState<Nothing>()

    class Success<T>(val value: T) : RequestState<T>()
}

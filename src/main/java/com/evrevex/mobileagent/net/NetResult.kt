package com.evrevex.mobileagent.net

/**
 * The state of a request's result: still loading, its data, or the error it failed with.
 */
sealed class NetResult<out T> {
    class Loading(@JvmField val progress: Int) : NetResult<Nothing>()

    class Success<T>(@JvmField val data: T) : NetResult<T>()

    class Failure(@JvmField val error: Exception) : NetResult<Nothing>()
}

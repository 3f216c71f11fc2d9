/*
 * Extends Android's WebView value callback with a separate method that receives an exception
 * instead of a value.
 */
package ru.rt.webcomponent.callback

import android.webkit.ValueCallback

interface ValueErrorCallback<T> : ValueCallback<T> {
    fun onReceiveError(e: Exception)
}

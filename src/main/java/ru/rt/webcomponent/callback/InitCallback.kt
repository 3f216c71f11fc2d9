/*
 * Signals that initialization finished without a value, or passes on the exception that stopped
 * it.
 */
package ru.rt.webcomponent.callback

interface InitCallback {
    fun onInit()
    fun onError(e: Exception)
}

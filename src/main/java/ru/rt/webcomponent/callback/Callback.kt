/*
 * Generic result channel with one method that receives a value and another that receives an
 * exception.
 */
package ru.rt.webcomponent.callback

interface Callback<T> {
    fun onResult(result: T)
    fun onError(e: Exception)
}

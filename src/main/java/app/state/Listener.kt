/*
 * Contract for a receiver that takes a handle and accepts offered values.
 */
package app.state

import handles.Handle

interface Listener<R> {

    fun register(handle: Handle?)

    fun tryOffer(value: Any?, mappingFunction: Any?): Boolean
}

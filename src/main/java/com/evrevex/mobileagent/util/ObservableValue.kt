/*
 * Holds at most one pending value and hands it to observers once. A value posted with no observers
 * waits until the next addObserver. After a delivery to at least one observer, the pending value
 * is cleared.
 */
package com.evrevex.mobileagent.util

import java.util.concurrent.CopyOnWriteArrayList

class ObservableValue<T> {

    fun interface Observer<T> {
        fun invoke(value: T)
    }

    private var value: T? = null
    private var observers: Collection<Observer<T>> = CopyOnWriteArrayList()

    fun postValue(value: T) {
        this.value = value
        dispatch(value)
    }

    // Delivers a non-null value to a snapshot of the observers, then clears it
    private fun dispatch(value: T?) {
        val snapshot = observers.toList()
        if (snapshot.isNotEmpty() && value != null) {
            snapshot.forEach { observer ->
                observer.invoke(value)
            }
            this.value = null
        }
    }

    /**
     * For example, a postValue with no observers is stored; the first addObserver receives it, and
     * a second addObserver receives nothing.
     */
    fun addObserver(observer: Observer<T>) {
        // += on this read-only Collection property builds a new list and reassigns the field.
        observers += observer
        dispatch(value)
    }

    fun removeObserver(observer: Observer<T>) {
        observers -= observer
    }


}

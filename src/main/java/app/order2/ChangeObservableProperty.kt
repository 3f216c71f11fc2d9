/*
 * A delegated LockPinState property that passes every newly set value to the callback, even one
 * equal to the old value.
 */
package app.order2

import app.lockpin.LockPinState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ChangeObservableProperty(initialValue: LockPinState, val callback:
(LockPinState) -> Unit) : ObservableProperty<LockPinState>(initialValue) {
	override fun afterChange(property: KProperty<*>, oldValue: LockPinState, newValue: LockPinState) {
		callback.invoke(newValue)
	}
}

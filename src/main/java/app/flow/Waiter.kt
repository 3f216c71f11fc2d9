/*
 * Holds a kotlinx Waiter and prints as WaiterEB with that waiter.
 */
package app.flow

import kotlinx.coroutines.Waiter

internal class WaiterEB(val channel: Waiter) {
    override fun toString(): String = "WaiterEB($channel)"
}

/*
 * Lock-free completion state for a listener. It starts at stateReg, becomes a list of waiters as
 * they are added, and may be moved to stateCancelled. Every change goes through compareAndSet on
 * one volatile field. addWaiter reports whether the waiter was taken (1), the state is cancelled
 * (2), or it is completed or marked cancelled (3). register and notifyHandler do nothing.
 */
package app.state

import collections.ChartValues
import collections.CollectionSorter
import concurrent.CancelHandler
import concurrent.ItemWithIds
import concurrent.Waiter
import handles.Handle
import nodes.Node
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Completion state machine with registration, completed and cancelled states, updated lock-free.
 */
class CompletionState<R> : ItemWithIds, Listener<R>, CancelHandler {

    /**
     * The updater runs compareAndSet on the field by its JVM name, state$volatile, without an
     * AtomicReference object per instance.
     */
    companion object {
        // AtomicReferenceFieldUpdater
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater<CompletionState<*>, Any>(
            CompletionState::class.java, Any::class.java, "state\$volatile"
        )
    }

    @Volatile
    private var `state$volatile`: Any? = StateTokens.stateReg

    /**
     * Marker state; adding a waiter in this state is rejected like in the completed state.
     */

    inner class CancelledMarker


    /**
     * The first waiter swaps stateReg for a one-element list; each later one swaps in the list
     * CollectionSorter.plus returns, for example reg, then [a], then [a, b]. A failed
     * compareAndSet loops back and reads the state again.
     */
    fun addWaiter(waiter: Any?): Int {
        var state: Any? = null
        while (true) {
            state = stateUpdater.get(this)
            when {
                // A Waiter state is spun on until another thread replaces it.
                state is Waiter -> continue
                state == StateTokens.stateCompleted || state is CancelledMarker ->
                    return 3
                state == StateTokens.stateCancelled -> return 2
                state == StateTokens.stateReg -> {
                    val newState: Any = ChartValues.listOf(waiter)
                    if (stateUpdater.compareAndSet(this, state, newState)) return 1
                }
                // Any other state leaves the loop and ends in the IllegalStateException below.
                state !is List<*> -> break
                else -> {
                    val newList = CollectionSorter.plus(state, waiter)
                    if (stateUpdater.compareAndSet(this, state, newList)) return 1
                }
            }
        }
        throw IllegalStateException("Unexpected state: $state")
    }



    /**
     * Accepted only when addWaiter returns 1; the mapping function is not used.
     */
    override fun tryOffer(value: Any?, mappingFunction: Any?): Boolean {
        return addWaiter(value) == 1
    }

    override fun register(handle: Handle?) {
        // nothing to register
    }

    /**
     * Moves any state except stateCompleted to stateCancelled, dropping any waiter list, and
     * retries if the state changes between the read and the swap.
     */
    override fun cancel(cause: Throwable?) {
        while (true) { // lock-free loop on state
            val curState = stateUpdater.get(this)
            when {
                curState === StateTokens.stateCompleted -> return // Completed -- nothing to cancel
                else -> {
                    if (stateUpdater.compareAndSet(this, curState, StateTokens.stateCancelled)) {
                        return
                    }
                }
            }
        }


    }

    override fun notifyHandler(node: Node<*>?, index: Int) {
        // nothing to notify
    }


}

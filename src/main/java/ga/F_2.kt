/*
 * Holds one index taken from an owner and gives it back on release.
 */
package ga

import ca.j_2
import ha.c_2
import kotlin.coroutines.Continuation

internal class F_2 : c_2<C_2<*>>() {
    /**
     * A value of -1 means no index is held.
     */
    @JvmField
    var a = -1L
    @JvmField
    var b: j_2<Unit>? = null

    /**
     * Refuses if an index is already held. Otherwise it copies owner.g and lowers owner.h to it
     * when owner.h is larger.
     */
    override fun a(owner: C_2<*>): Boolean {
        if (a >= 0) return false
        a = owner.g
        if (owner.g < owner.h) owner.h = owner.g
        return true
    }

    /**
     * Clears both fields first, then passes the freed index to owner.t and returns its
     * continuations.
     */
    override fun b(owner: C_2<*>): Array<Continuation<Unit>?> {
        val freedIndex = a
        a = -1L
        b = null
        return owner.t(freedIndex)
    }

}

/*
 * Models three outcomes of an interval choice: an error, a reason why no interval was selected, or
 * a chosen interval. Each outcome is built by one companion factory.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.directory.ReasonIntervalUnselected
import java.io.Serializable

data class InstAgreeIntervalState(val reason: ReasonIntervalUnselected? = null, val isError: Boolean = false) : Serializable {

    /**
     * True whenever a reason is set. It is computed once at construction and, being outside the
     * constructor, takes no part in equals, hashCode or copy.
     */
    val isWithoutInterval = reason != null

    companion object {
        fun error() = InstAgreeIntervalState(isError = true)

        fun without(reason: ReasonIntervalUnselected) = InstAgreeIntervalState(reason = reason)

        /**
         * Both defaults apply here, so there is no reason and no error, which marks an ordinary
         * selected interval.
         */
        fun interval() = InstAgreeIntervalState()
    }
}

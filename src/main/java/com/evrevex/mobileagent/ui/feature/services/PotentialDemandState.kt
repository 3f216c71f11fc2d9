/*
 * Holds the potential-demand section as not loaded yet (Empty), failed (Error) or loaded (Content
 * with visibility, availability and message). asContent returns the Content or null, so callers
 * need no type check.
 */
package com.evrevex.mobileagent.ui.feature.services

sealed interface PotentialDemandState {
    val asContent: Content?

    data class Content(
        val isVisible: Boolean,
        val isAvailable: Boolean,
        val message: String?
    ) : PotentialDemandState {
        override val asContent: Content
            get() = this
    }

    data class Error(val error: Exception?) : PotentialDemandState {
        override val asContent: Content?
            get() = null
    }

    object Empty : PotentialDemandState {
        override val asContent: Content?
            get() = null
    }
}

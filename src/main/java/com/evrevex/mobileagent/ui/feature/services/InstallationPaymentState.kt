/*
 * Holds the installation-payment section as not loaded yet (Empty), failed (Error) or loaded
 * (Content). asContent returns the Content or null, so callers can read its flags without a type
 * check.
 */
package com.evrevex.mobileagent.ui.feature.services

sealed interface InstallationPaymentState {
    val asContent: Content?

    data class Content(@JvmField val isRequired: Boolean, @JvmField val isSelected: Boolean) : InstallationPaymentState {
        override val asContent: Content
            get() = this
    }

    data class Error(val error: Exception?) : InstallationPaymentState {
        override val asContent: Content?
            get() = null
    }

    object Empty : InstallationPaymentState {
        override val asContent: Content?
            get() = null
    }
}

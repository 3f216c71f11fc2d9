package com.evrevex.mobileagent.io.model

/**
 * Immutable record of one client service, where every field is an optional string that defaults to
 * null.
 */
data class ClientServiceModel(
        val account: String? = null,
        val name: String? = null,
        val number: String? = null,
        val serial: String? = null,
        val fee: String? = null,
        val dateStart: String? = null,
        val dateEnd: String? = null
)

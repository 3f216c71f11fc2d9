/*
 * Pairs a login type with its status for one user authentication.
 */
package com.evrevex.mobileagent.io.model

data class UserAuth(
    val type: LoginType,
    val status: LoginTypeStatus
)

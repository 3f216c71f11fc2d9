/*
 * Holds a list of authentications; lookup by login type returns the first match, or null if none
 * matches.
 */
package com.evrevex.mobileagent.io.model

data class UserAuthModel(val auths: List<UserAuth>) {

    fun getUserAuth(type: LoginType): UserAuth? {
        return auths.firstOrNull { auth -> auth.type == type }
    }
}

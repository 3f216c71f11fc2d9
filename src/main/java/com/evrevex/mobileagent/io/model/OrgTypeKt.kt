/*
 * Maps each OrgType to a Russian display label; UNKNOWN has no label and yields null.
 */
@file:JvmName("OrgTypeKt")

package com.evrevex.mobileagent.io.model

fun OrgType.getName(): String? {
    return when (this) {
        OrgType.OWN -> "Собственные службы"
        OrgType.EXTERNAL -> "Внешние службы"
        OrgType.UNKNOWN -> null
    }
}

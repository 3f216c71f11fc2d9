/*
 * Enumerates local request kinds, each carrying its own string type value.
 */
package com.evrevex.mobileagent.model.db.entity

enum class LocalRequestType(val type: String) {
    CREATE_HOUSE_COMMENT("create_house_comment"),
    CREATE_FLAT_COMMENT("create_flat_comment"),
    SET_FLAT_STATE("set_flat_comment");
}

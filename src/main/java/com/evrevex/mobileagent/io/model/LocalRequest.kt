/*
 * Generic wrapper for a locally queued item: an id, a kind from Type, an optional display name,
 * the item itself and extra payload. By default it is stamped with the current time in
 * milliseconds.
 */
package com.evrevex.mobileagent.io.model

data class LocalRequest<T>(
        val id: Long,
        val type: Type,
        val name: String? = null,
        val data: T,
        val payload: Any? = null,
        val timestamp: Long = System.currentTimeMillis()
) {

    enum class Type {ORDER, HOUSE_COMMENT, FLAT_COMMENT, FLAT_STATE, UNKNOWN }

}

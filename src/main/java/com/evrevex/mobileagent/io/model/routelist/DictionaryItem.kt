/*
 * Nullable id-and-name pair; AdvertType.toDictionaryItem produces one.
 */
package com.evrevex.mobileagent.io.model.routelist

data class DictionaryItem(
    val id: String? = null,
    val name: String? = null
)

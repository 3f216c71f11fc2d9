/*
 * DictionaryItem plus a type tag, built by DictionaryItem.transform.
 */
package com.evrevex.mobileagent.io.model.routelist

data class DictionaryItemModel(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null
)

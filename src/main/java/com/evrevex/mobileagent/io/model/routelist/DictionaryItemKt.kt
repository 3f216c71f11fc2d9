/*
 * Copies a DictionaryItem's id and name into a DictionaryItemModel tagged with the given type.
 */
package com.evrevex.mobileagent.io.model.routelist

fun DictionaryItem.transform(type: String?) = DictionaryItemModel(id = id, name = name, type = type)

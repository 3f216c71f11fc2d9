/*
 * Turns an AdvertType into a DictionaryItem; a null itemId stays null.
 */
@file:JvmName("AdvertTypeKt")

package com.evrevex.mobileagent.io.model.routelist

fun AdvertType.toDictionaryItem() = DictionaryItem(id = itemId?.toString(), name = itemName)

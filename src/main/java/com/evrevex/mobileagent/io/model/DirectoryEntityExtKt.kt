/*
 * Builds a Flat whose id and value come from the entity's id and name.
 */
@file:JvmName("DirectoryEntityExtKt")

package com.evrevex.mobileagent.io.model

fun DirectoryEntity.toFlat() =
        Flat().apply {
            id = entityId
            value = entityName
        }

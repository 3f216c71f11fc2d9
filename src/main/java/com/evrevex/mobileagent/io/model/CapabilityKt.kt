/*
 * Labels a nullable Capability; YES and RESERVED share a label, and anything else falls back.
 */
@file:JvmName("CapabilityKt")

package com.evrevex.mobileagent.io.model

val Capability?.description: String
    get() = when (this) {
        Capability.YES -> "Есть ТХВ"
        Capability.RESERVED -> "Есть ТХВ"
        Capability.NO -> "Нет ТХВ"
        else -> "ТХВ неизвестна"
    }

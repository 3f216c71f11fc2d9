/*
 * Remembers the user's yes or no answer for each confirmation type, keyed by the enum name, so
 * each type holds at most one answer and a second put overwrites the first.
 */
package com.evrevex.mobileagent.io.model

import java.io.Serializable

class ConfirmResults : Serializable {
    companion object {
        /**
         * Empty is one shared mutable instance, so any answer put into it is seen by every caller
         * that uses Empty.
         */
        @JvmStatic
        val Empty = ConfirmResults()
    }

    private val store = mutableMapOf<String, Boolean>()

    fun clear() {
        store.clear()
    }

    fun exist(type: ConfirmType): Boolean {
        return store.containsKey(type.name)
    }

    /**
     * Returns null for an unanswered type; exist checks for that case without unboxing.
     */
    fun get(type: ConfirmType): Boolean? {
        return store[type.name]
    }

    fun put(type: ConfirmType, result: Boolean) {
        store[type.name] = result
    }

    fun remove(type: ConfirmType) {
        store.remove(type.name)
    }
}

/*
 * Resolves a push name to a PushType by case-insensitive synonym match; DEFAULT has no synonyms
 * and is returned for null or unmatched names.
 */
package com.evrevex.mobileagent.io.model.push

enum class PushType(vararg val synonyms: String) {
    WINGS("WINGS"),

    DEFAULT;

    companion object {

        fun getByName(name: String?): PushType {
            if (name != null) {
                for (pushType in values()) {
                    for (s in pushType.synonyms)
                        if (s.equals(name, ignoreCase = true)) return pushType
                }
            }
            return DEFAULT
        }
    }
}

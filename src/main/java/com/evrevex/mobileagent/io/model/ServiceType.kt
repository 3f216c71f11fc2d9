/*
 * Lists the service kinds, each tied to a type string, with grouping sets and lookups that turn
 * raw strings into constants. Null or unmatched input yields UNKNOWN.
 */
package com.evrevex.mobileagent.io.model

import java.util.EnumSet

enum class ServiceType(val type: String) {
    INTERNET("home_internet"),
    IPTV("iptv"),
    WINK("winktv_online"),
    PSTN("home_phone"),
    GSM("mobile"),
    MULTIROOM_B("multiroom_b"),
    MULTIROOM_C("multiroom_v"),
    SMART_HOUSE("smart_house"),
    BUNDLE("#bundle"),
    TYPED("#typed"),
    UNKNOWN("#unknown");

    companion object {

        @JvmField
        val FIXED = EnumSet.of(INTERNET, IPTV, WINK, PSTN)
        @JvmField
        val FIXED_CONVERGENT = EnumSet.of(INTERNET, IPTV, PSTN)
        @JvmField
        val MULTIROOM = EnumSet.of(MULTIROOM_B, MULTIROOM_C)
        /**
         * Holds every constant except the three '#'-prefixed ones.
         */
        @JvmField
        val CONSTANT = EnumSet.of(INTERNET, IPTV, WINK, PSTN, GSM, MULTIROOM_B, MULTIROOM_C, SMART_HOUSE)

        private const val CONVERGENT = "convergent"

        @JvmStatic
        fun getByType(type: String?): ServiceType {
            if (type == null) return UNKNOWN
            // The alias "convergent" maps to BUNDLE. Otherwise the type string must match exactly,
            // so "iptv" gives IPTV and "foo" gives UNKNOWN.
            if (type == CONVERGENT) return BUNDLE
            return values().firstOrNull { it.type == type } ?: return UNKNOWN
        }

        @JvmStatic
        fun isFixed(serviceType: ServiceType?): Boolean {
            // EnumSet.contains answers false for null, so null is never fixed.
            return FIXED.contains(serviceType)
        }

        @JvmStatic
        fun isMultiroom(serviceType: ServiceType?): Boolean {
            return MULTIROOM.contains(serviceType)
        }

        @JvmStatic
        fun isTelevision(type: ServiceType?) = type == IPTV || type == WINK

    }
}

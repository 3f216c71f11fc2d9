/*
 * Pairs a LongInterval with an optional list of notification kinds.
 */
package app.notifications

import com.evrevex.mobileagent.util.LongInterval as Interval

data class NotificationsFilterResult(
    val interval: Interval,
    val notificationKinds: ArrayList<*>?
)

/*
 * Notification filter made of a DateRange period and an optional list of kinds.
 */
package app.notifications

import com.evrevex.mobileagent.util.DateRange

data class NotificationsFilter(
    val period: DateRange,
    val notificationKinds: ArrayList<*>?
)

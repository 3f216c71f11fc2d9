/*
 * Sets one status id on a list of notifications and expects a Boolean reply. The ids and the
 * status are sent as two named parameters.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder

class NotificationsSetStatusRequest(
        private val notificationIds: List<Long>,
        private val statusId: Int
) : JsonRequest<NotificationsSetStatusRequest.Response>(
        Response::class.java,
        "mod/notify/ajax/mobile/set-notification-status"
) {
    override fun getParams(): Map<String, Any?> {
        val builder = OrderedMapBuilder.single(notificationIds, "notificationIds")
        // put takes the value before its key, the same order that single uses.
        builder.put(statusId, "statusId")
        return builder.snapshot() as Map<String, Any?>
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as NotificationsSetStatusRequest

        if (notificationIds != other.notificationIds) return false
        return statusId == other.statusId
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + notificationIds.hashCode()
        // statusId is an Int, so it is added as is. For example, a running result of 10 with
        // status 2 gives 31 * 10 + 2 = 312.
        result = 31 * result + statusId
        return result
    }

    class Response : JsonResponse<Boolean>()
}

/*
 * Asks the server to delete notifications by id, passing the whole id list as one named parameter,
 * and expects a Boolean reply.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder

class NotificationsDeleteRequest(
        private val notificationIds: List<Long>
) : JsonRequest<NotificationsDeleteRequest.Response>(
        Response::class.java,
        "mod/notify/ajax/mobile/delete-notification"
) {
    override fun getParams(): Map<String, Any?> {
        return OrderedMapBuilder.single(notificationIds, "notificationIds")
                .snapshot()
    }

    /**
     * Equality also requires the base request to match. The id lists compare element by element in
     * order, so the same ids in another order make an unequal request.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as NotificationsDeleteRequest

        return notificationIds == other.notificationIds
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + notificationIds.hashCode()
        return result
    }

    class Response : JsonResponse<Boolean>()
}

/*
 * Fetches notifications between two date strings, sending both as named parameters, and parses the
 * reply into a list of NotificationEntity records with their files. Either date may be null and is
 * still put into the map with a null value. The request is marked cacheable, and equals and
 * hashCode cover both dates along with the base request's state.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder

class NotificationsGetRequest(
        private val dateBegin: String?,
        private val dateEnd: String?
) : JsonRequest<NotificationsGetRequest.Response>(
        NotificationsGetRequest.Response::class.java,
        "mod/notify/ajax/mobile/get-notifications"
) {
    override fun getParams(): Map<String, Any?> {
        val builder = OrderedMapBuilder.single(dateBegin, "dateBegin")
        // dateEnd is written directly into the builder's entries map rather than through put.
        builder.entries.put("dateEnd", dateEnd)
        @Suppress("UNCHECKED_CAST")
        return builder.snapshot() as Map<String, Any?>
    }

    override fun isCacheable() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as NotificationsGetRequest

        if (dateBegin != other.dateBegin) return false
        return dateEnd == other.dateEnd
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null date contributes 0, so two requests with both dates null hash alike whenever
        // their base hashes match.
        result = 31 * result + (dateBegin?.hashCode() ?: 0)
        result = 31 * result + (dateEnd?.hashCode() ?: 0)
        return result
    }

    class Response : JsonResponse<List<NotificationEntity>>()

    data class NotificationEntity(
            val notificationId: Long? = null,
            val title: String? = null,
            val text: String? = null,
            val dateCreate: String? = null,
            val notificationType: Int? = null,
            val notificationKind: Int? = null,
            val status: Int? = null,
            val fileSetId: Long? = null,
            val files: List<FileEntity>? = null
    ) {
        data class FileEntity(
                val fileId: Long,
                val fileName: String
        )
    }
}

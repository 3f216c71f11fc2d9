package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.Comment
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/** The comments left on the given flats (by flat id); notes too when withNotes is set. */
class GetFlatsCommentsRequest(
    private val flatIds: List<String>,
    private val withNotes: Boolean
) : JsonRequest<GetFlatsCommentsRequest.Response>(Response::class.java, "api/mobile/get.flats.comments") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as GetFlatsCommentsRequest
        return flatIds == other.flatIds && withNotes == other.withNotes
    }

    override fun hashCode(): Int = 31 * (31 * super.hashCode() + flatIds.hashCode()) + withNotes.hashCode()

    class Response : JsonResponse<List<Comment>>()
}

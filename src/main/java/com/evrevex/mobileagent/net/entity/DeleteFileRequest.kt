/*
 * Asks the server to delete one document by its id, which is sent as the only parameter; the reply
 * carries a Boolean, and caching follows the base request's default.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder

// PATH: /api/mobile/delete.file
internal class DeleteFileRequest(private val docId: Long?)
    : JsonRequest<DeleteFileRequest.Response>(Response::class.java, "api/mobile/delete.file") {

    override fun getParams(): Map<String, Any> = OrderedMapBuilder
            .single(docId, "docId")
            .snapshot()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as DeleteFileRequest

        // Two requests match only when the base requests match and both ids are equal, with two
        // nulls counting as equal.
        if (docId != other.docId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (docId?.hashCode() ?: 0)
        return result
    }

    class Response : JsonResponse<Boolean>()
}

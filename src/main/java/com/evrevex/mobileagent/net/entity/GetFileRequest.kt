/*
 * Downloads a file by its id through the file-prefixed path, and types the reply as the raw OkHttp
 * response rather than a parsed JSON body.
 */
package com.evrevex.mobileagent.net.entity

import okhttp3.Response as FileResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

// PATH: file/api/mobile/get.file
internal class GetFileRequest(private val fileId: Long)
    : JsonRequest<FileResponse>(
        FileResponse::class.java,
        "file/api/mobile/get.file"
) {

    override fun getParams(): Map<String, Any> = OrderedMapBuilder
            .single(fileId, "fileId")
            .snapshot() as Map<String, Any>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GetFileRequest

        return fileId == other.fileId
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // The id is a non-null Long, so its hash is used directly; equal ids with equal base
        // requests give equal hashes.
        result = 31 * result + fileId.hashCode()
        return result
    }
}

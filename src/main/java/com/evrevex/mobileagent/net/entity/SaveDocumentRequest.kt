package com.evrevex.mobileagent.net.entity

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads files (a house's photos) as a multipart form: each file a `file` part, with the
 * document source. The answer is the new documents' ids, separated by commas.
 */
class SaveDocumentRequest : JsonRequest<SaveDocumentRequest.Response>(Response::class.java, "api/mobile/save.document") {

    /** The files' paths. */
    var parts: List<String> = emptyList()

    var docSourceId: String? = null

    override fun getRequestBody(): RequestBody {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        docSourceId?.let { body.addFormDataPart("docSourceId", it) }
        for (path in parts) {
            val file = File(path)
            body.addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
        }
        return body.build()
    }

    class Response : JsonResponse<String>()
}

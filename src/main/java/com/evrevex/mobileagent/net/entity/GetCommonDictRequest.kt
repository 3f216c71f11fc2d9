/*
 * Fetches the shared directory lists with no parameters and allows the response to be cached.
 */
package com.evrevex.mobileagent.net.entity

internal class GetCommonDictRequest
    : JsonRequest<GetCommonDictResponse>(
        GetCommonDictResponse::class.java,
        "api/mobile/get.common.dict"
) {

    override fun isCacheable() = true
}

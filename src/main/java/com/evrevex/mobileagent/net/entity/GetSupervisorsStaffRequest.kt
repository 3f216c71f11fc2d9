/*
 * Defines a cacheable JSON request to "api/mobile/get.supervisors.staff" whose response carries a
 * list of seller entities, plus a mapper that turns each entity into the ActiveSeller domain
 * model.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.io.model.ActiveSeller

class GetSupervisorsStaffRequest : JsonRequest<GetSupervisorsStaffRequest.Response>(
    Response::class.java,
    "api/mobile/get.supervisors.staff"
) {
    data class ActiveSellerEntity(
        val id: Long? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val middleName: String? = null,
        val isBlock: Boolean? = false,
        val orgId: Long? = null
    )

    class Response : JsonResponse<List<ActiveSellerEntity>>() {

    }

    override fun isCacheable() = true

}

/**
 * A null isBlock maps to isBlocked = false, the same as an explicit false; only true yields a
 * blocked seller.
 */
fun GetSupervisorsStaffRequest.ActiveSellerEntity.toDomain() =
    ActiveSeller(
        id = id,
        firstName = firstName,
        lastName = lastName,
        middleName = middleName,
        isBlocked = isBlock == true,
        orgId = orgId
    )

package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.io.model.ControlError

import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap

class CheckCreditControlsRequest(
    private val name: String?,
    private val phone: String?,
    private val houseId: String?,
    private val flat: String?,
    private val uuid: String?,
    private val account: String?
) : JsonRequest<CheckCreditControlsRequest.Response>(
    Response::class.java,
    "mpz/api/mobile/check_credit_controls"
) {

    /**
     * Null fields are stored as null values rather than left out, so the map always holds all six
     * keys.
     */
    override fun getParams(): Map<String, Any?> = Collections.unmodifiableMap(HashMap(LinkedHashMap<String, Any?>().apply {
        put("name", name)
        put("phone", phone)
        put("houseId", houseId)
        put("flat", flat)
        put("uuid", uuid)
        put("account", account)
    }))

    override fun isCacheable() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so an instance of a subclass never equals this one.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CheckCreditControlsRequest

        if (name != other.name) return false
        if (phone != other.phone) return false
        if (houseId != other.houseId) return false
        if (flat != other.flat) return false
        if (uuid != other.uuid) return false
        if (account != other.account) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Each null field adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (houseId?.hashCode() ?: 0)
        result = 31 * result + (flat?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (account?.hashCode() ?: 0)
        return result
    }

    class Response : JsonResponse<CreditControlsResultEntity>()

    data class CreditControlsResultEntity(
        val maxInstallmentSum: Float? = null,
        val allowInstallmentSum: Float? = null,
        val accountsSameAddress: List<ControlIndicatorAccountEntity>? = null,
        val accountsOtherAddress: List<ControlIndicatorAccountEntity>? = null,
        val error: List<ControlError>? = null
    )

    data class ControlIndicatorAccountEntity(
        val id: Int? = null,
        val hasStartPayment: Boolean? = null,
        val hasSocialINet: Boolean? = null,
        val hasFinBlock: Boolean? = null,
        val hasService: Boolean? = null,
        val hasSelfBlock: Boolean? = null,
        val recommendedPaymentSum: Float? = null,
        val account: String? = null,
        val uuidForGetObjectSession: String? = null,
        val isSearchAccount: Boolean? = null
    )
}

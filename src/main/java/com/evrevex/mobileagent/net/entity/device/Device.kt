/*
 * Holds a device record and its pricing terms as read from JSON. Gson fills the Device with
 * identifiers, a name and an optional nested Model carrying payment conditions. Fields typed Any?
 * take whatever JSON value arrives, so a JSON number in one of them becomes a Double.
 */
package com.evrevex.mobileagent.net.entity.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so the JVM class gets a no-argument constructor and keys
 * absent from the JSON stay null. The two annotated properties read the JSON keys "paymnetType"
 * and "paymnetTypeName"; changing those strings would leave the properties unfilled.
 */
data class Device(
    val color: Any? = null,
    val cpeCategoryId: Any? = null,
    val cityNum: Any? = null,
    val deviceId: Long? = null,
    val deviceName: String? = null,
    val seriesId: String? = null,
    val isRelated: Any? = null,
    val cpeOrgId: Any? = null,
    val abStatus: Any? = null,
    val isDeleted: Any? = null,
    val statusCpeId: Any? = null,
    val cpeVersionId: Any? = null,
    val requestId: Any? = null,
    val model: Model? = null,
    val logId: Any? = null,
    val id: Long? = null,
    val systemId: Long? = null,
    val cpeModelId: Any? = null,
    val opId: Any? = null,
    val fullName: Any? = null,
    val isPackage: Any? = null,
    val abId: Any? = null,
    val macAddress: Any? = null,
    val cpeId: Any? = null,
    val isAbBad: Any? = null,
    val cpeTmcId: Any? = null,
    val name: Any? = null,
    val cpeError: Any? = null,
    val tariffRegionId: Any? = null,
    val callsignId: Any? = null,
    val rn: Any? = null,
    @SerializedName("paymnetType") val paymentType: Any? = null,
    @SerializedName("paymnetTypeName") val paymentTypeName: Any? = null
): Serializable {

    /**
     * Model must be Serializable too, because Java serialization of a Device with a non-null model
     * also writes the model.
     */
    data class Model(
        val systemId: Long? = null,
        val monthPayWithoutNDS: Any? = null,
        val initialFee: Any? = null,
        val conditionName: String? = null,
        val monthPayWithoutNDSNoInit: Any? = null,
        val deviceId: Any? = null,
        val deviceName: Any? = null,
        val initialFeeWithoutNDS: Any? = null,
        val monthCount: Any? = null,
        val costRetail: Any? = null,
        val paymentType: Any? = null,
        val condition: Long? = null,
        val fullCost: Long? = null,
        val payType: Any? = null,
        val monthPayNoInit: Long? = null,
        val monthPay: Any? = null,
        val priceVersId: Any? = null,
        val name: String? = null,
        val tarType: Any? = null,
        val actionId: Any? = null,
        val id: Long? = null,
        val flagInitialFee: Any? = null,
        val actionName: Any? = null
    ): Serializable
}

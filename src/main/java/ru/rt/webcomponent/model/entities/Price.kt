/*
 * Holds a price as tax-included and duty-free amounts, each with ready-made display strings; all
 * seven fields are nullable but none has a default.
 */
package ru.rt.webcomponent.model.entities

data class Price(
    val taxIncludeAmount: Float?,
    val dutyFreeAmount: Float?,
    val toStringTaxIncludeWithoutCurrency: String?,
    val toStringDutyFreeWithoutCurrency: String?,
    val toStringTaxInclude: String?,
    val toStringDutyFree: String?,
    val ndsMode: String?,
)

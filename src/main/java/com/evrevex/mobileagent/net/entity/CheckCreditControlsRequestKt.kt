/*
 * Maps the credit-controls reply entities onto the domain model. Each float sum becomes a whole
 * number of hundredths, and the other fields are copied as they are.
 */
@file:JvmName("CheckCreditControlsRequestKt")

package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest.ControlIndicatorAccountEntity
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest.CreditControlsResultEntity
import com.evrevex.mobileagent.io.model.ControlIndicatorAccount
import com.evrevex.mobileagent.io.model.CreditControlsResult

// Sums arrive as floats; the domain model keeps them as whole hundredths.
fun CreditControlsResultEntity?.toDomain(): CreditControlsResult = if (this == null) {
    // A null entity yields the default result instead of failing.
    CreditControlsResult()
} else {
    CreditControlsResult(
        maxInstallmentSum = maxInstallmentSum?.toBigDecimal()?.movePointRight(2)?.toLong(),
        allowInstallmentSum = allowInstallmentSum?.toBigDecimal()?.movePointRight(2)?.toLong(),
        accountsSameAddress = accountsSameAddress?.map { it.toDomain() },
        accountsOtherAddress = accountsOtherAddress?.map { it.toDomain() },
        errors = error.orEmpty()
    )
}

fun ControlIndicatorAccountEntity.toDomain() = ControlIndicatorAccount(
    id = id,
    hasStartPayment = hasStartPayment,
    hasSocialINet = hasSocialINet,
    hasFinBlock = hasFinBlock,
    hasService = hasService,
    hasSelfBlock = hasSelfBlock,
    recommendedPaymentSum = recommendedPaymentSum?.toBigDecimal()?.movePointRight(2)?.toLong(),
    account = account,
    uuidForGetObjectSession = uuidForGetObjectSession,
    isSearchAccount = isSearchAccount
)

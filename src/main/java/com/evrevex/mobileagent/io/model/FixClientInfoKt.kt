/*
 * Turns client info into an Account built from session uuid, grouping uuid and account, or into an
 * AccountSbsInfo carrying those identifiers plus device number, category and technical data.
 */
@file:JvmName("FixClientInfoKt")

package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.net.entity.OrderInfoResponse

fun FixClientInfo.toAccount() =
        Account(uuidForGetObjectSession, groupingUuid, account)

fun FixClientInfo.toAccountSbsInfo(info: OrderInfoResponse) =
        TechCapability.AccountSbsInfo().apply {
            accountNum = account
            serviceNumber = deviceNumber
            svcClassId = productCategory?.prodCat
            // The labelled this reads the client info, because the apply receiver has properties
            // of the same names.
            techId = this@toAccountSbsInfo.techId
            dogovorNumber = this@toAccountSbsInfo.dogovorNumber
            uuidForGetObjectSession = this@toAccountSbsInfo.uuidForGetObjectSession
            groupingUuid = this@toAccountSbsInfo.groupingUuid
            operatorType = getOperatorType(info)
        }

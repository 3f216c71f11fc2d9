package com.evrevex.mobileagent.io.model.delivery

import com.evrevex.mobileagent.io.model.ControlIndicatorAccount
import com.evrevex.mobileagent.util.PluralUtils

/**
 * Arguments are positional and must follow ControlIndicatorAccount's constructor order; only the
 * fifth flag is inverted.
 */
fun OrderDetail.ControlProcedure.toDomain() = ControlIndicatorAccount(
        controlProcedureId,
        PluralUtils.isTrue(delayInitialPayment),
        PluralUtils.isTrue(socialInternet),
        PluralUtils.isTrue(financeBlocking),
        !PluralUtils.isTrue(missingMainService),
        PluralUtils.isTrue(voluntaryBlock),
        recommendPayment,
        personalAccount
)

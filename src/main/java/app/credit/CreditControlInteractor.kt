package app.credit

import bolts.Task
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo

/** Where the credit-control sheet gets the check it shows: an order's or a delivery's. */
interface CreditControlInteractor {
    fun loadCreditControl(params: CreditControlParams): Task<ControlIndicatorInfo>
}

/** The check its caller already made (an order's devices, a delivery application) and handed on. */
class CreditControlSourceImpl : CreditControlInteractor {
    override fun loadCreditControl(params: CreditControlParams): Task<ControlIndicatorInfo> = Task.forResult(params.info)
}

package app.delivery3

import app.messages2.TextMessage
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo
import com.evrevex.mobileagent.io.model.DeliveryApplication

/**
 * Keeps the control indicator's result in the delivery application (a null one too) and, for a
 * check the user asked for, tells the interactor's listeners its error message (as
 * ControlIndicatorCallback does for the new application).
 */
class OfflineRequestsConverterProvider(
        val application: DeliveryApplication,
        val notifyErrors: Boolean,
        val interactor: ControlIndicatorInteractor
) : Continuation<ControlIndicatorInfo, ControlIndicatorInfo> {
    override fun then(task: Task<ControlIndicatorInfo>): ControlIndicatorInfo? {
        val controlIndicatorInfo = task.result
        application.controlIndicatorInfo = controlIndicatorInfo
        val errorMessage = controlIndicatorInfo?.errorMessage
        if (notifyErrors && errorMessage != null) {
            val textMessage = TextMessage(errorMessage)
            for (listener in interactor.listeners) {
                listener.onResult(textMessage)
            }
        }
        return controlIndicatorInfo
    }
}

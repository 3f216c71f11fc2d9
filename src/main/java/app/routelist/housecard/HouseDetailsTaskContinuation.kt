/*
 * Routes a finished background task to one of three presenters, chosen by kind. Kind 0 hands the
 * whole task to the house card presenter. Kind 1 loads worker info into the notifications settings
 * screen, or restores the content and shows the error when the task failed. Any other kind opens
 * the login screen, whatever the task's outcome. Each branch casts the presenter, so the presenter
 * passed in must match the kind. Every branch returns null.
 */
package app.routelist.housecard

import android.location.Location
import app.ui.LoginIntent
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.pincode.LockPinPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter
import com.evrevex.mobileagent.ui.feature.settings.notifications.NotificationsSettingsPresenter
import org.javatuples.Triplet

class HouseDetailsTaskContinuation(
    val presenter: BasePresenter<*>,
    val kind: Int
) : Continuation<Any?, Any?> {

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            0 -> (presenter as HouseCardDetailsPresenter).onDetailsLoaded(task)
            1 -> {
                // NotificationsSettingsPresenter - loaded worker info
                val np = presenter as NotificationsSettingsPresenter
                if (task.isFaulted) {
                    np.viewState.showContent()
                    np.viewState.showMessage(
                        np.errorMessageFactory.create(task.error)
                    )
                } else {
                    np.workerInfo = task.result as WorkerInfo?
                    np.viewState.showModel(
                        NotificationsSettingsPresenter.createItems(task.result as WorkerInfo)
                    )
                }
            }

            else -> {
                (presenter as LockPinPresenter).openLogin()
            }
        }
        return null
    }
}

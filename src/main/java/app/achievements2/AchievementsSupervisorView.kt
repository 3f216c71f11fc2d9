/*
 * View contract for the supervisor achievements screen; each command keeps only its latest call
 * for replay.
 */
package app.achievements2

import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface AchievementsSupervisorView : MvpView {

    /**
     * Shown once, not replayed when the view reattaches.
     */
    @OneExecution
    fun showMessage(message: String)

    fun showModel(model: AchievementsSupervisorModel)

    fun showError(errorBundle: Z6_2)

    fun showLoading()
}

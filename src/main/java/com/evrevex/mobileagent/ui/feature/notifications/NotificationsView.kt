/*
 * Lists the commands the notifications presenter sends to its screen. Under Moxy's AddToEndSingle
 * default, the latest list, loading or error command is replayed to a view that attaches again.
 * Refreshing, the filter dialog and messages are OneExecution and run only once. LABEL is the key
 * the presenter subscribes to for filter results.
 */
package com.evrevex.mobileagent.ui.feature.notifications

import com.evrevex.mobileagent.util.DateRange
import com.google.android.gms.internal.measurement.Z6_2
import imaging.ImageScaler
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import strings.ParamJoiner

@AddToEndSingle
interface NotificationsView : MvpView {
    @OneExecution
    fun setRefreshing(refreshing: Boolean)

    @OneExecution
    fun showFilter(dateRange: DateRange?, notificationKinds: ArrayList<String?>?)

    fun showNotifications(state: ImageScaler)
    @OneExecution
    fun showMessage(message: String?)

    fun showLoading()
    fun showError(throwable: Z6_2)

    companion object {
        val LABEL: String = NotificationsView::class.java.name
    }
}

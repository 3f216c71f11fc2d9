/*
 * Moxy view contract for the intervals screen. By default the last call of each command is kept
 * and replayed to a reattached view, while refresh, messages and the reasons list run once and are
 * not replayed.
 */
package com.evrevex.mobileagent.ui.feature.installation_intervals

import app.ui.item.GenericValueItem
import app.ui.item.ParcelableItem
import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import java.util.ArrayList
import java.util.UUID

@AddToEndSingle
interface InstallationIntervalsView : MvpView {
    fun showLoading()

    fun showItems(items: List<GenericValueItem<Any>>)

    @OneExecution
    fun showRefreshing(refresh: Boolean)

    fun showInstallation(installation: Z6_2)

    @OneExecution
    fun showMessage(message: String)

    @OneExecution
    fun showUnselectedReasons(title: String, reasons: ArrayList<ParcelableItem>)

    companion object {
        // A random value made once per class load and used in the presenter's subscription key.
        val TO_STRING: String = UUID.randomUUID().toString()
    }
}

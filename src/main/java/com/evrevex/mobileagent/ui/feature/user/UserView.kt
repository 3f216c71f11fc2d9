/*
 * Declares what a Moxy presenter can tell the user screen to do: show errors, user info, profile,
 * subscription, document and photo lists, share a file and show loading. The interface-wide
 * AddToEndSingle strategy keeps only the latest call of each command and replays it to a
 * re-attached view. Methods marked OneExecution are delivered once and are not replayed.
 */
package com.evrevex.mobileagent.ui.feature.user

import app.ui.item.ParcelableItem
import app.ui.bindings.UserInfoModel
import android.net.Uri
import com.google.android.gms.internal.measurement.Z6_2
import java.io.File
import java.util.ArrayList
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface UserView : MvpView {

    @OneExecution
    fun showError(error: String)

    @OneExecution
    fun showUserInfo(info: ImagePicker)

    fun showProfile(profile: Z6_2)

    fun showSubscription(model: UserInfoModel)

    @OneExecution
    fun showDocuments(title: String, items: ArrayList<ParcelableItem>)

    @OneExecution
    fun showPhotos(title: String, items: ArrayList<ParcelableItem>)

    @OneExecution
    fun shareFile(logFile: Uri, file: File)

    fun showLoading()

    companion object {
        /** Result keys of the image source and reward period choices. */
        const val LABEL_PRIMARY = "image_source"
        const val LABEL_SECONDARY = "reward_period"
    }
}

package com.evrevex.mobileagent.ui.feature.user

import params.ParamJoiner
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
    fun showUserInfo(info: UserInfo)

    fun showProfile(profile: Z6_2)

    fun showSubscription(model: UserInfoModel)

    @OneExecution
    fun showDocuments(title: String, items: ArrayList<Any>)

    @OneExecution
    fun showPhotos(title: String, items: ArrayList<Any>)

    @OneExecution
    fun shareFile(logFile: Uri, file: File)

    fun hideLoading()

    companion object {
        val LABEL_PRIMARY = ParamJoiner.join("toString(...)")
        val LABEL_SECONDARY = ParamJoiner.join("toString(...)")
    }
}

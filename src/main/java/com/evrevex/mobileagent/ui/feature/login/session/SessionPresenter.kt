/*
 * Runs the login as soon as the first view attaches. It reads the stored username, password and
 * SSO flag and calls authorize. On the UI thread it then shows an error message, opens password
 * change or closes with success, depending on the result.
 */
package com.evrevex.mobileagent.ui.feature.login.session

import com.evrevex.mobileagent.net.entity.AuthorizeResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import app.order2.WorkerSessionRepository
import moxy.InjectViewState
import app.session.SessionView
import bolts.Task
import bolts.Continuation

@InjectViewState
class SessionPresenter(
	val userInteractor: WorkerSessionRepository,
	val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<SessionView>() {

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		login()
	}

	fun login() {
		viewState.showProgress()
		val context = userInteractor.userContext
		val username = context.preferences.storage.getString("pref_username")
		val password = context.preferences.storage.getString("pref_password")
		// The SSO flag is read under context.lock, so the read is ordered with any code that
		// updates it while holding the same lock.
		val ssoLogin = synchronized(context.lock) { context.ssoLogin }
		userInteractor.authorize(username, password, true, ssoLogin)
			.continueWith(Continuation<AuthorizeResponse, Any?> {
				// The continuation runs on Task.UI_THREAD_EXECUTOR, so view calls happen on the
				// main thread. Progress is hidden before branching, for failure and success alike.
				viewState.hideProgress()
				if (it.isFaulted) {
					val e = it.error
					val error = errorMessageFactory.create(e)
					viewState.showMessage(error)
				} else {
					val response = it.result
					val isNeedChangePassw = response.isNeedChangePassw
					if (isNeedChangePassw) {
						viewState.openPasswordChange()
					} else {
						viewState.closeWithSuccess()
					}
				}
				// Nothing reads the continuation's own result, so it yields null.
				null
			}, Task.UI_THREAD_EXECUTOR, null)
	}

}

package app.order2

import app.order2.WorkerSessionRepository as UserInteractor

import app.config2.OfflineSettings
import app.data.RequestCache
import app.presenter.PresenterTaskCallback2
import com.evrevex.mobileagent.util.ResultTransformer

class OfflineModeInteractor(
	val settings: OfflineSettings,
	val offlineRequestsInteractor: OfflineRequestsInteractor,
	val userInteractor: UserInteractor,
	val provider: RequestCache
) {
	/**
	 * Going offline only sets the flag and returns an already finished task. Going online first
	 * loads the stored cards with their requests, and PresenterTaskCallback2 decides the outcome.
	 */
	fun setOfflineMode(offline: Boolean): bolts.Task<Void> {
		if (offline) {
			// commit() writes synchronously, so the flag is stored before the task is returned.
			settings.preferences.edit().putBoolean("pref_use_offline", true).commit()
			return bolts.Task.forResult(null)
		}
		val checkTask = offlineRequestsInteractor.getHouseCardsWithRequests().continueWith(ResultTransformer(3))
		val resultTask = checkTask.continueWith(PresenterTaskCallback2(23, this), bolts.Task.UI_THREAD_EXECUTOR, null)
		return resultTask
	}
}

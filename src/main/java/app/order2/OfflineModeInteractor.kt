package app.order2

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
	fun setOfflineMode(offline: Boolean): b1.h<Void> {
		if (offline) {
			// commit() writes synchronously, so the flag is stored before the task is returned.
			settings.preferences.edit().putBoolean("pref_use_offline", true).commit()
			return b1.h.m
		}
		val checkTask = offlineRequestsInteractor.getHouseCardsWithRequests().c(ResultTransformer(3))
		val resultTask = checkTask.d(PresenterTaskCallback2(23, this), b1.h.k, null)
		return resultTask
	}
}

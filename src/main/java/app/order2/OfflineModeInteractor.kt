/*
 * Switches the offline flag in preferences. Turning it on is immediate, while turning it off first
 * counts the queued offline requests and refuses while any remain.
 */
package app.order2

import app.config2.OfflineSettings
import app.data.RequestCache
import app.messages2.ConfirmMessage
import app.order2.WorkerSessionRepository as UserInteractor
import com.evrevex.mobileagent.io.model.Confirm

class OfflineModeInteractor(
	val settings: OfflineSettings,
	val offlineRequestsInteractor: OfflineRequestsInteractor,
	val userInteractor: UserInteractor,
	val provider: RequestCache
) {
	fun setOfflineMode(offline: Boolean): bolts.Task<Void> {
		if (offline) {
			// commit() writes synchronously, before the finished task is returned.
			settings.preferences.edit().putBoolean("pref_use_offline", true).commit()
			return bolts.Task.forResult(null)
		}
		// The count of requests still to send; the task fails when they could not be read.
		val checkTask = offlineRequestsInteractor.getHouseCardsWithRequests().onSuccess { task -> task.result?.sumOf { it.second.size } }
		// goOnline runs on the UI thread. A thrown ConfirmMessage faults the returned task and
		// leaves the flag on.
		val resultTask = checkTask.onSuccess(bolts.Continuation<Int?, Void> { goOnline(it) }, bolts.Task.UI_THREAD_EXECUTOR, null)
		return resultTask
	}

	fun goOnline(task: bolts.Task<Int?>): Void? {
		val num = task.result
		// A null count is treated as zero, so going online proceeds.
		if ((num ?: 0) > 0) {
			throw ConfirmMessage(Confirm(text = "В Маршрутном листе имеются отложенные действия. Необходимо отправить их в ЕИССД, либо удалить."))
		}
		settings.preferences.edit().putBoolean("pref_use_offline", false).commit()
		return null
	}
}

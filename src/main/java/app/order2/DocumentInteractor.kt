/*
 * Serves notification files and read marks through a notification repository. loadFile returns a
 * cached file's absolute path if that file still exists, and otherwise downloads it, with
 * DownloadFileHandler handling the result on a background thread. markNotificationsRead sends the
 * READ status, replaces the cached responses with an empty map, and then posts to the refresh
 * signal on the UI thread.
 */
package app.order2

import app.repository.DownloadFileHandler
import app.repository.NotificationRepository
import bolts.Task
import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.net.entity.GetFileRequest
import com.evrevex.mobileagent.net.entity.NotificationsSetStatusRequest
import com.evrevex.mobileagent.util.ObservableValue

class DocumentInteractor(
    @JvmField val notificationRepository: NotificationRepository
) {
    private val repository = notificationRepository


    /**
     * markNotificationsRead posts here once the cache has been cleared.
     */
    val updates: ObservableValue<Unit> = repository.refreshSignal

    fun loadFile(fileId: Long): Task<String?> {
        val cachedPath = repository.fileCache.get(fileId.toString())
        // A cache entry whose file is gone from disk falls through to a new download.
        if (cachedPath != null && cachedPath.exists()) return Task.forResult<String?>(cachedPath.absolutePath)

        return repository.provider.load(GetFileRequest(fileId), null)
            .onSuccess(DownloadFileHandler(repository, fileId), Task.BACKGROUND_EXECUTOR, null)
    }

    fun markNotificationsRead(ids: List<String>): Task<Boolean?> {
        // Each id must parse as a Long, or NumberFormatException is thrown before any request is
        // sent.
        val longIds = ids.map(String::toLong)


        return repository.provider.load(
            NotificationsSetStatusRequest(
                longIds,
                Notification.Status.READ.id
            ),
            null
        ).onSuccessTask({ task ->
            // The cached lists hold the old statuses of these ids: they are dropped, so the next
            // load reads the new ones.
            repository.responseCache = LinkedHashMap()
            // Passes on the result field of the server response.
            Task.forResult(task.result.result)
        }, Task.UI_THREAD_EXECUTOR, null).onSuccess({ task ->
            repository.refreshSignal.postValue(Unit)
            task.result
        }, Task.UI_THREAD_EXECUTOR)
    }

}

package app.order2

import app.clientservice.PresenterCreator
import app.concurrent.ThreadPools
import app.repository.DownloadFileHandler
import app.repository.NotificationRepository
import bolts.Task
import app.tasks.continueOnSuccess
import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.net.entity.GetFileRequest
import com.evrevex.mobileagent.net.entity.NotificationsSetStatusRequest
import com.evrevex.mobileagent.util.ObservableValue

class DocumentInteractor internal constructor(
    private val repository: NotificationRepository
) {

    val updates: ObservableValue<Unit> = repository.refreshSignal

    fun loadFile(fileId: Long): Task<String?> {
        val cachedPath = repository.fileCache.get(fileId.toString())
        // A cached path is returned only while its file still exists; otherwise the file is
        // downloaded again.
        if (cachedPath != null && cachedPath.exists()) return Task.forResult<String?>(cachedPath.absolutePath)

        // DownloadFileHandler runs on a background thread and only after a successful load.
        return repository.provider.load(GetFileRequest(fileId), null)
            .onSuccess(DownloadFileHandler(repository, fileId), ThreadPools.BACKGROUND, null)
    }

    fun markNotificationsRead(ids: List<String>): Task<Boolean?> {
        // Every id must be a numeric string; otherwise toLong throws before any request is sent.
        val longIds = ids.map(String::toLong)


        // Later steps run on the UI thread, each only after the previous one succeeds.
        return repository.provider.load(
            NotificationsSetStatusRequest(
                longIds,
                Notification.Status.READ.id
            ),
            null
        ).onSuccessTask(
            DateInterval(
                13,
                repository,
                ids
            ), ThreadPools.UI, null
        ).continueOnSuccess(
            PresenterCreator(
                7,
                repository
            ), ThreadPools.UI
        )
    }

}

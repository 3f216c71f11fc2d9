package app.routelist6

import android.content.Context
import android.graphics.Bitmap
import app.data.RequestCache
import app.device.pricing.ValueStoreStep
import app.routelist7.HouseDocumentNotifier
import app.routelist7.TerritoryDictRepository
import app.messages2.BaseMessage
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.net.entity.DeleteFileRequest
import com.evrevex.mobileagent.net.entity.SaveDocumentRequest
import com.evrevex.mobileagent.util.ImageUtils
import java.io.File
import kotlin.jvm.internal.Ref

class HouseDocumentManager(
        @JvmField val provider: RequestCache,
        @JvmField val repository: HouseDocumentNotifier,
        @JvmField val dictionaryRepository: TerritoryDictRepository,
        @JvmField val context: Context) {

    fun uploadDocument(houseId: String, type: Int, file: File, deleteFile: Boolean): Task<Long> {
        // Throws on a non-numeric id before any task starts, so nothing is compressed or sent.
        val parsedHouseId = houseId.toLong()
        val document = HouseDocument(houseId = parsedHouseId, houseEntrance = type, path = file.absolutePath)
        // Shared between the chained steps below
        val idHolder = Ref.ObjectRef<Long>()
        val format: Bitmap.CompressFormat? = ImageUtils.getCompressFormat(file)
        // Files without a known image format are uploaded as they are
        val compressTask = if (format == null) {
            Task.forResult<Void>(null)
        } else {
            Task.call(ImageCompressTask(this, format, file), Task.BACKGROUND_EXECUTOR)
        }
        // Compression, if any, completes before the next step runs. continueWith runs even after a
        // failure, so the value step sees failures too (it hands the upload's task on); the last step
        // runs only on success.
        @Suppress("UNCHECKED_CAST")
        return (compressTask as Task<Any?>)
                .onSuccessTask { upload(it, idHolder, file, deleteFile) }
                .continueWithTask(ValueStoreStep(idHolder, 2) as Continuation<List<String>, Task<List<String>>>)
                .onSuccessTask { saveUploaded(it, document) }
    }

    fun deleteDocument(document: HouseDocument): Task<Boolean> {
        val deleteFileRequest = DeleteFileRequest(document.remoteId.toLong())
        // The follow-up step runs only when the delete request succeeds.
        return provider.load(deleteFileRequest, null)
                .onSuccessTask { dropDocument(document) }
    }

    /**
     * Uploads the compressed copy (HouseDocumentAction's kind 0), or the file itself when nothing
     * was compressed; the holder keeps the copy so that it is deleted afterwards.
     */
    fun upload(task: Task<Any?>, holder: Ref.ObjectRef<Long>, file: File, signed: Boolean): Task<List<String>> {
        val loaded = task.result
        @Suppress("UNCHECKED_CAST")
        (holder as Ref.ObjectRef<Any?>).element = loaded
        // If the previous task yielded null, the given file is used instead.
        val localFile = if (loaded != null) loaded as File else file
        val request = SaveDocumentRequest()
        request.setParts(listOf(localFile.absolutePath))
        request.setDocSourceId(if (signed) "9" else "1")
        return provider.load(request, null)
    }

    /**
     * The upload's answer (DispatchTask's kind 14): the server's first document id names the
     * document, which is kept for the house on the device; the house's listeners hear of it.
     */
    fun saveUploaded(task: Task<List<String>>, document: HouseDocument): Task<Long> {
        // Only the first id is used, as the document name.
        val ids = task.result
        if (ids == null || ids.isEmpty()) {
            throw BaseMessage("Произошла ошибка сохранения данных")
        }
        val saved = document.copy(remoteId = ids.first())
        // The save runs on the background executor, and the saved callback runs on the UI
        // thread.
        return Task.call({ repository.houseDocumentDao.insertAndGetId(saved) }, Task.BACKGROUND_EXECUTOR)
                .onSuccess({ repository.notifyHouse(saved.houseId); it.result }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * After the server dropped it (the delete's kind 7): the document leaves the device, then the
     * house's listeners hear of it.
     */
    fun dropDocument(document: HouseDocument): Task<Boolean> =
        Task.call({ repository.houseDocumentDao.deleteById(document.id) }, Task.BACKGROUND_EXECUTOR)
                .onSuccess({ repository.notifyHouse(document.houseId); true }, Task.UI_THREAD_EXECUTOR)

    /** The house's documents kept on the device (DaoQueryCallable's kind 2). */
    fun getDocuments(houseId: String): Task<List<HouseDocument>> {
        val id = houseId.toLong()
        return Task.call({ repository.houseDocumentDao.getByHouseId(id) }, Task.BACKGROUND_EXECUTOR)
    }
}

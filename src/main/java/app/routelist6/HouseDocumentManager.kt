package app.routelist6

import android.content.Context
import android.graphics.Bitmap
import app.data.RequestCache
import app.device.pricing.ValueStoreStep
import app.routelist7.HouseDocumentNotifier
import app.routelist7.TerritoryDictRepository
import app.task.DispatchTask
import app.ui.adapters.TaskContinuation
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.net.entity.DeleteFileRequest
import com.evrevex.mobileagent.util.ImageUtils
import java.io.File
import kotlin.jvm.internal.Ref

class HouseDocumentManager(
        val provider: RequestCache,
        val repository: HouseDocumentNotifier,
        val dictionaryRepository: TerritoryDictRepository,
        val context: Context) {

    fun uploadDocument(houseId: String, type: Int, file: File, deleteFile: Boolean): Task<Long> {
        // Throws on a non-numeric id before any task starts, so nothing is compressed or sent.
        val parsedHouseId = houseId.toLong()
        val document = HouseDocument(houseId = parsedHouseId, type = type, path = file.absolutePath)
        // Shared between the chained steps below
        val idHolder = Ref.ObjectRef<Long>()
        val format: Bitmap.CompressFormat? = ImageUtils.getCompressFormat(file)
        // Files without a known image format are uploaded as they are
        val compressTask = if (format == null) {
            Task.forResult<Void>(null)
        } else {
            Task.callInBackground(ImageCompressTask(this, format, file), Task.BACKGROUND_EXECUTOR)
        }
        // Compression, if any, completes before the next step runs. continueWith runs even after a
        // failure, so the value step sees failures too; the last step runs only on success.
        return compressTask
                .onSuccessTask(HouseDocumentAction(idHolder, file, deleteFile, this))
                .continueWith(ValueStoreStep(idHolder, 2))
                .onSuccessTask(DispatchTask(14, this, document))
    }

    fun deleteDocument(document: HouseDocument): Task<Boolean> {
        val deleteFileRequest = DeleteFileRequest(document.remoteId.toLong())
        // The follow-up step runs only when the delete request succeeds.
        return provider.load<Boolean, DeleteFileRequest>(deleteFileRequest, null)
                .onSuccessTask(TaskContinuation(7, this, document))
    }
}

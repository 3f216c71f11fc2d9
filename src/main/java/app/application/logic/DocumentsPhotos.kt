@file:JvmName("DocumentsPhotos")

package app.application.logic

import app.ui.DisplayFormats
import bolts.Task
import com.evrevex.mobileagent.io.model.Photo
import com.evrevex.mobileagent.io.model.mvno.Documents
import com.evrevex.mobileagent.util.ImageCache
import com.evrevex.mobileagent.util.ImageUtils
import errors.ApplicationException
import java.io.File

/**
 * The documents' photo step (DispatchTask 11 as it was): checks the photos' size limit, recompresses
 * a large image and makes the Photo that joins the application's documents.
 */
fun addPhoto(loader: DocumentsLoader, task: Task<Documents>, payload: File): Photo {
    val documents = task.result as Documents
    var used = 0
    for (p in documents.photos) used = (p.size + used).toInt()
    // The photos already attached are checked before compressing, so no compression
    // work is done once they fill BUFFER_SIZE.
    if (used >= DocumentsLoader.BUFFER_SIZE) throw ApplicationException("Общий размер файлов не должен превышать ${DisplayFormats.formatMegabytes(1F)}.")

    var file = payload as File
    // Files over 512 KiB (524288 bytes) are recompressed only when ImageUtils reports
    // a format. Otherwise the original file is kept, and it still counts against the
    // limit below.
    if (file.length() > 512 * 1024) {
        val format = ImageUtils.getCompressFormat(file)
        if (format != null) {
            val cache = ImageCache(loader.context)
            cache.quality = 95
            cache.maxWidth = 2048F
            cache.maxHeight = 2048F
            cache.format = format
            file = cache.compressImage(file)
        }
    }

    var total = 0
    for (p in documents.photos) total = (p.size + total).toInt()
    // This second check uses the size after compression, so an image that shrinks
    // below the limit is accepted. A total exactly equal to BUFFER_SIZE passes here,
    // while the first check rejects it.
    if (file.length() + total > DocumentsLoader.BUFFER_SIZE) throw ApplicationException("Общий размер файлов не должен превышать ${DisplayFormats.formatMegabytes(1F)}.")

    val photo = Photo()
    photo.path = file.absolutePath
    // The size is taken from the final file, which is the compressed one when
    // compression ran.
    photo.size = file.length()
    return photo
}

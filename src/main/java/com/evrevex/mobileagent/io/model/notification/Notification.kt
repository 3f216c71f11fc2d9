/*
 * Models a notification with optional text, type and kind metadata, a read status and attached
 * files. Status converts from stored integer ids, and file type is inferred from the file name's
 * extension.
 */
package com.evrevex.mobileagent.io.model.notification

import com.evrevex.mobileagent.util.FileUtils
import java.util.Date

data class Notification(
        val id: String,
        val title: String? = null,
        val text: String? = null,
        val createdAt: Date?,
        val typeId: Int? = null,
        val type: String? = null,
        val kindId: Int? = null,
        val kind: String? = null,
        val status: Status = Status.UNREAD,
        val fileSetId: Long? = null,
        val files: List<File>? = null,
) {

    enum class Status(val id: Int) {
        UNREAD(0),
        READ(1);

        companion object {
            /**
             * Returns the status whose id matches; a null or unknown id falls back to UNREAD, so
             * getById(5) gives UNREAD.
             */
            fun getById(id: Int?) = values().find { it.id == id } ?: UNREAD
        }
    }

    data class File(
            val id: Long,
            val name: String?,
            val type: Type?,
    ) {

        enum class Type {
            IMAGE;
        }
    }

    val isRead
        get() = (status == Status.READ)

    companion object {

        private val IMAGE_EXTENSIONS = arrayOf("jpg", "jpeg", "png")

        fun getFileType(fileName: String): File.Type? {
            // The extension is lowercased before lookup, so case does not matter for jpg, jpeg or
            // png; any other extension yields null.
            val extension = FileUtils.getFileExtension(fileName).lowercase()

            return when {
                IMAGE_EXTENSIONS.contains(extension) -> File.Type.IMAGE
                else -> null
            }
        }
    }
}

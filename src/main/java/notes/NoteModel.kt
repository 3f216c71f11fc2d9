/*
 * Holds one note's optional text and timestamp, both defaulting to null.
 */
package notes

import java.util.Date

data class NoteModel(
    val comment: String? = null,
    val date: Date? = null
)

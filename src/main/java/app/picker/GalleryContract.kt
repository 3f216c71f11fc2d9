package app.picker

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Picks a picture of the given MIME type from the gallery: its content URI, or null.
 */
class GalleryContract : ActivityResultContracts.GetContent()

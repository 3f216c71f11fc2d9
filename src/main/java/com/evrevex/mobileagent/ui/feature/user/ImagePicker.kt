package com.evrevex.mobileagent.ui.feature.user

/**
 * Where the profile photo comes from: the camera or the gallery, by the id of the choice made.
 */
enum class ImagePicker {
    Camera,
    Gallery;

    companion object {
        /** The source of a choice id ("Camera", "Gallery"), or null for another id. */
        @JvmStatic
        fun fromId(id: String?): ImagePicker? = entries.firstOrNull { it.name == id }
    }
}

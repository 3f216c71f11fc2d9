package com.evrevex.mobileagent.ui.feature.notifications.notification_details

import java.io.File

/** The state of a notification's image preview: being loaded, loaded into a file, or failed. */
sealed class ImageState {
    object Loading : ImageState()

    data class Loaded(val file: File) : ImageState()

    object Error : ImageState()
}

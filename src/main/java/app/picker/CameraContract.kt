package app.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes a picture with the camera app into a file of the cache directory (shared through the
 * app's FileProvider) and gives back its URI, or null when the capture was cancelled. The URI of
 * a capture in progress is kept in the saved state, so it survives the activity's recreation.
 */
class CameraContract : ActivityResultContract<Void?, Uri?>() {
    private var outputUri: Uri? = null

    override fun createIntent(context: Context, input: Void?): Intent {
        val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        outputUri = uri
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) outputUri else null

    fun saveState(outState: Bundle) {
        outState.putParcelable(KEY_OUTPUT, outputUri)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.getParcelable<Uri>(KEY_OUTPUT)?.let { outputUri = it }
    }

    private companion object {
        const val KEY_OUTPUT = "camera_output_uri"
    }
}

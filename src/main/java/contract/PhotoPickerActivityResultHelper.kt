package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes a photo with the camera app into a file of the cache directory (shared through the app's
 * FileProvider) and gives back that file, or null when the capture was cancelled or wrote nothing.
 * The file of a capture in progress is kept in the saved state, so it survives the recreation.
 */
class PhotoPickerActivityResultHelper : ActivityResultContract<Void?, File?>() {
    private var output: File? = null

    override fun createIntent(context: Context, input: Void?): Intent {
        val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        output = file
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): File? =
        output?.takeIf { resultCode == Activity.RESULT_OK && it.length() > 0 }

    fun saveState(outState: Bundle) {
        output?.let { outState.putString(KEY_OUTPUT, it.absolutePath) }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.getString(KEY_OUTPUT)?.let { output = File(it) }
    }

    private companion object {
        const val KEY_OUTPUT = "photo_output_path"
    }
}

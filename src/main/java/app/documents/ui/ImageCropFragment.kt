/*
 * Lets the user crop an image and hands the cropped file back to the hosting activity. onCreate
 * reads the source URI and the output path from the arguments. onCreateView loads that URI into
 * the CropView through a LoadRequest whose bitmap loader wraps Glide. The crop menu item runs
 * CropAndSaveTask on a background executor, then on the UI thread sets RESULT_OK with the output
 * file's URI and finishes the activity.
 */
package app.documents.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.ui.BaseFragment
import lce.LceController
import com.bumptech.glide.Glide
import bolts.Task
import java.io.File
import bolts.Continuation
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.RequestManagerHolder
import ru.rt.scissors.CropView
import ru.rt.scissors.LoadRequest

class ImageCropFragment : BaseFragment() {

  private lateinit var imageUri: Uri
  private lateinit var cropToFilePath: String

  lateinit var imageCropView: CropView

  override fun getTitleResId(): Int = R.string.empty_string

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requireArguments().apply {
      // Both arguments are required: the !! throws if either key is missing, so a bad launch fails
      // at creation and not when the user taps crop.
      imageUri = getParcelable(ARG_IMAGE_URI)!!
      cropToFilePath = getString(ARG_CROP_TO_FILE_PATH)!!
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.image_crop_menu, menu)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val v = inflater.inflate(R.layout.fragment_image_crop, container, false)

    imageCropView = v.findViewById<CropView>(R.id.crop_view).apply {
      // Lazily create the crop view's extensions, then load the image through them
      if (extensions == null) {
        extensions = CropView.Extensions(this)
      }
      // The request is built from extensions.cropView, the view that the extensions just ensured
      // above were created for, so the load targets this CropView.
      val loadRequest = LoadRequest(extensions.cropView)
      loadRequest.bitmapLoader = RequestManagerHolder(Glide.with(this@ImageCropFragment))
      loadRequest.load(imageUri)
    }

    val loadingView = v.findViewById<View>(R.id.loading)
    LceController(imageCropView, loadingView, null, null)

    return v
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.menu_crop) {
      // The crop item can be tapped before onCreateView has assigned the view; returning true
      // consumes the tap without starting a save.
      if (!::imageCropView.isInitialized) return true
      // Held in a local so the continuation builds its result from the same path that was handed
      // to CropAndSaveTask.
      val filePath = cropToFilePath
      Task.call(CropAndSaveTask(this, filePath), Task.BACKGROUND_EXECUTOR)
        .continueWith(Continuation {
          // When the save fails, no result is set and the activity stays open, so the user can tap
          // crop again.
          if (it.isFaulted) return@Continuation null
          // The cropped file's URI is what the opener reads back (UserInfoFragment's cropLauncher).
          val result = Intent().setData(Uri.fromFile(File(filePath)))
          // Runs on the UI thread executor because it touches the activity.
          requireActivity().apply {
            setResult(Activity.RESULT_OK, result)
            finish()
          }
          return@Continuation null
        }, Task.UI_THREAD_EXECUTOR, null)
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun hasMenu() = true

  override fun hasPresenter() = true

  companion object {

    const val ARG_IMAGE_URI = "image_uri"
    const val ARG_CROP_TO_FILE_PATH = "crop_to_file_path"
  }
}

/*
 * Shows the user info screen as a list filled by the presenter, and turns the presenter's view
 * commands into bottom sheets, image picker launches, a crop screen and snackbars. hasPresenter
 * pulls dependencies from AppComponentHolder, and the moxy presenter is built from
 * presenterProvider, so hasPresenter must set it first. Adapter card actions build ParcelableItem
 * lists and send them back through presenter.viewState, which calls showDocuments, showPhotos or
 * showUserInfo here. Camera and gallery results, the permission result and the cropped image are
 * all handed back to the presenter, which can call shareFile to start the crop screen. The result
 * launchers are registered as fields, at construction, which registerForActivityResult requires.
 */
package app.ui.bindings

import app.AppComponentHolder
import lce.LceController
import app.navigation.MainNavigator
import javax.inject.Provider
import app.picker.CameraContract
import app.picker.GalleryContract
import app.documents.ui.MessageFragment
import app.documents.ui.ServiceTypeListFragment
import app.rounding.RoundedItemDecoration
import app.ui.BaseFragment
import app.ui.item.ParcelableItem
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.user.ImagePicker
import com.evrevex.mobileagent.ui.feature.user.UserInfoPresenter
import com.evrevex.mobileagent.ui.feature.user.UserView
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.snackbar.Snackbar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.ktx.moxyPresenter
import java.io.File

class UserInfoFragment : BaseFragment(), UserView {
  /**
   * The factory lambda reads presenterProvider, which is lateinit, so hasPresenter must have
   * assigned it before the presenter is first created.
   */
  private val presenter: UserInfoPresenter by moxyPresenter { presenterProvider.get() }
  
  private lateinit var presenterProvider: Provider<UserInfoPresenter>
  private lateinit var router: MainNavigator
  private lateinit var lce: LceController
  private lateinit var adapter: UserAdapter
  /**
   * Holds whichever snackbar was shown last, error or camera rationale, so it can be dismissed
   * when replaced and in onDestroy.
   */
  private var errorSnackbar: Snackbar? = null
  
  /**
   * Only a RESULT_OK result whose intent carries a data URI reaches the presenter. A cancelled
   * crop is dropped.
   */
  private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
      result.data?.data?.let { uri -> presenter.handleCroppedImage(uri) }
    }
  }
  
  private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
    if (result) {
      presenter.handlePermissionGranted()
    } else {
      // After a denial, a false rationale flag usually means the user asked not to be prompted
      // again, so the presenter gets the flag to tell the two cases apart.
      presenter.handlePermissionDenied(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
    }
  }
  
  /**
   * Kept as a field because this contract's state is also saved and restored with the fragment in
   * onCreate and onSaveInstanceState.
   */
  private val stateSaver = CameraContract()
  
  /**
   * A null URI, meaning no photo was returned, is ignored.
   */
  private val cameraLauncher = registerForActivityResult(stateSaver) { uri ->
    uri?.let { presenter.handlePhotoFromCamera(it) }
  }
  
  private val galleryLauncher = registerForActivityResult(GalleryContract()) { uri ->
    uri?.let { presenter.handlePhotoFromGallery(it) }
  }
  
  private val adapterListener = object : UserAdapter.CardActionListener {
    override fun onActionOne() {
      val presenter = presenter
      val itemFactory = presenter.userInfoDataMapper
      val items = ArrayList<ParcelableItem>()
      val context = itemFactory.context
      // Camera is offered only on devices with some camera. Gallery is always added, so the list
      // has one or two entries.
      if (context.packageManager.hasSystemFeature("android.hardware.camera.any")) {
        items.add(ParcelableItem("Camera", context.getString(R.string.image_source_camera), false))
      }
      items.add(ParcelableItem("Gallery", context.getString(R.string.image_source_gallery), false))
      if (items.isNotEmpty()) {
        // Two entries open a chooser sheet keyed by qualifyKey(LABEL_PRIMARY). With no camera,
        // items holds only "Gallery", which fromId maps to a picker that opens directly.
        if (items.size != 1) {
          presenter.viewState.showDocuments(presenter.qualifyKey(UserView.LABEL_PRIMARY), items)
          return
        }
        // A single source is opened right away
        val imagePicker = ImagePicker.fromId(items.first().id)
        // fromId can return null for an id it does not know, and then nothing opens.
        if (imagePicker != null) {
          presenter.viewState.showUserInfo(imagePicker)
        }
      }
    }
    
    override fun onActionTwo() {
      val presenter = presenter
      // Each period becomes one item: its id is date.toString() and its label is the month text
      // formatted from toMillis(date). An empty list still opens the sheet, with no items.
      val dates = presenter.state.periods
      val itemFactory = presenter.userInfoDataMapper
      val items = ArrayList<ParcelableItem>()
      for (date in dates) {
        items.add(ParcelableItem(date.toString(), itemFactory.monthFormat.format(UserInfoPresenter.toMillis(date)), false))
      }
      presenter.viewState.showPhotos(presenter.qualifyKey(UserView.LABEL_SECONDARY), items)
    }
    
    // Opens MessageFragment in a bottom sheet, passing the comment under "message" and a feedback
    // title.
    override fun onItemAction(comment: String) {
      val bundle = Bundle()
      bundle.putString("message", comment)
      val arguments = Bundle()
      arguments.putAll(bundle)
      arguments.putString("class_name", MessageFragment::class.java.name)
      val builder = ArgumentsBuilder.of(arguments)
      builder.setTitle(resources.getString(R.string.feedback_title))
      router.openBottomSheet(builder.arguments as Bundle)
    }
  }
  
  override fun getTitleResId(): Int = R.string.widget_user_info
  
  /**
   * Fills the lateinit dependencies from the app component and returns true. This must run before
   * the presenter is created.
   */
  override fun hasPresenter(): Boolean {
    with(AppComponentHolder.component) {
      eventSubscriber = eventSubscriberProvider.get()
      tracker = trackerProvider.get()
      router = mainNavigatorProvider.get()
      presenterProvider = userInfoPresenterProvider
    }
    return true
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Restored in onCreate so a recreated fragment has the contract's state back before a pending
    // camera result is delivered.
    stateSaver.restoreState(savedInstanceState)
  }
  
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val rootView = inflater.inflate(R.layout.user_info, container, false)
    
    val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
    val contentView = rootView.findViewById<View>(R.id.progress_container)
    val emptyView = rootView.findViewById<View>(R.id.empty_view)
    val errorView = rootView.findViewById<View>(R.id.error_view)
    
    val context = requireContext()
    adapter = UserAdapter(context)
    adapter.listener = adapterListener
    
    val dividerBuilder = DividerItemDecoration.Builder()
    dividerBuilder.context = activity
    dividerBuilder.adapter = adapter
    recyclerView.addItemDecoration(DividerItemDecoration(dividerBuilder))
    
    // 8 dp converted to pixels is given to RoundedItemDecoration along with the adapter.
    val background = ViewUtils.dpToPx(this.context, 8.0f)
    recyclerView.addItemDecoration(RoundedItemDecoration(background, adapter))
    recyclerView.layoutManager = LinearLayoutManager(requireContext())
    recyclerView.adapter = adapter
    // With clipToPadding off, items scroll through the padding, and the large bottom padding
    // leaves space below the last card.
    recyclerView.clipToPadding = false
    recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    recyclerView.setPadding(resources.getDimensionPixelSize(R.dimen.widget_horizontal), 0,
      resources.getDimensionPixelSize(R.dimen.widget_horizontal),
      resources.getDimensionPixelSize(R.dimen.widget_vertical_large))
    
    // Every lce-based show method depends on this, so it must not be called before onCreateView
    // has run.
    lce = LceController(recyclerView, contentView, errorView, emptyView)
    return rootView
  }
  
  override fun onDestroy() {
    super.onDestroy()
    errorSnackbar?.dismiss()
  }
  
  override fun onSaveInstanceState(outState: Bundle) {
    // Contract state is written before super so it is in the bundle the framework saves.
    stateSaver.saveState(outState)
    super.onSaveInstanceState(outState)
  }
  
  override fun onStart() {
    super.onStart()
    // The drawer stays locked while the fragment is started and is unlocked again in onStop.
    setDrawerLocked(true)
  }
  
  override fun onStop() {
    setDrawerLocked(false)
    super.onStop()
  }
  
  override fun showSubscription(model: UserInfoModel) {
    val items = adapter.items
    val callback = adapter.touchHelper
    // adapter.items is changed in place, so the old list is copied first. Without the copy,
    // oldItems and newItems would be the same list and the diff would find no changes.
    callback.oldItems = ArrayList(items)
    items.clear()
    items.addAll(model.data)
    callback.newItems = items
    DiffUtil.calculateDiff(callback).dispatchUpdatesTo(adapter)
    
    // An empty model shows the empty view instead of the list.
    if (model.data.isNotEmpty()) {
      lce.showContent()
    } else {
      lce.showEmpty()
    }
  }
  
  /**
   * Opens ServiceTypeListFragment with resultKey as "id" and the items. It differs from
   * showDocuments only in the title.
   */
  override fun showPhotos(resultKey: String, items: ArrayList<ParcelableItem>) {
    val bundle = Bundle()
    bundle.putString("id", resultKey)
    bundle.putParcelableArrayList("items", items)
    val arguments = Bundle()
    arguments.putAll(bundle)
    arguments.putString("class_name", ServiceTypeListFragment::class.java.name)
    val builder = ArgumentsBuilder.of(arguments)
    builder.setTitle(resources.getString(R.string.title_photos))
    router.openBottomSheet(builder.arguments as Bundle)
  }
  
  override fun showDocuments(resultKey: String, items: ArrayList<ParcelableItem>) {
    val bundle = Bundle()
    bundle.putString("id", resultKey)
    bundle.putParcelableArrayList("items", items)
    val arguments = Bundle()
    arguments.putAll(bundle)
    arguments.putString("class_name", ServiceTypeListFragment::class.java.name)
    val builder = ArgumentsBuilder.of(arguments)
    // The source chooser sheet has no title.
    builder.withoutTitle()
    router.openBottomSheet(builder.arguments as Bundle)
  }
  
  override fun showUserInfo(imagePicker: ImagePicker) {
    when (imagePicker) {
      ImagePicker.Gallery -> {
        try {
          // Any exception from launch, such as no app handling images, is shown as an error
          // snackbar instead of crashing.
          galleryLauncher.launch("image/*")
        } catch (e: Exception) {
          showError(e.localizedMessage ?: e.toString())
        }
      }
      // If permission is granted, the camera opens. If a rationale is due, a snackbar whose action
      // requests permission is shown. Otherwise permission is requested at once, and the answer
      // reaches permissionLauncher's callback.
      ImagePicker.Camera -> {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
          PackageManager.PERMISSION_GRANTED) {
          try {
            cameraLauncher.launch(null)
          } catch (e: Exception) {
            showError(e.localizedMessage ?: e.toString())
          }
          return
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
          // Stored in errorSnackbar so the next showError or onDestroy dismisses it.
          errorSnackbar = ViewUtils.makeNoLimitSnackbar(R.string.camera_permission_rationale, requireView())
            .setAction(R.string.grant) { permissionLauncher.launch(Manifest.permission.CAMERA) }
          errorSnackbar?.show()
          return
        }
        permissionLauncher.launch(Manifest.permission.CAMERA)
      }
    }
  }
  
  /**
   * Starts FactoryActivity hosting the crop fragment with the source URI and the target file path.
   * The result returns through cropLauncher.
   */
  override fun shareFile(uri: Uri, cropToFile: File) {
    val intent = Intent(activity, FactoryActivity::class.java).apply {
      putExtras(Bundle().apply {
        putParcelable("image_uri", uri)
        putString("crop_to_file_path", cropToFile.absolutePath)
        putString("class_name", "app.documents.ui.ImageCropFragment")
      })
      putExtra("nav_type", 1)
      putExtra("toolbar", true)
    }
    
    cropLauncher.launch(intent)
  }
  
  override fun showError(message: String) {
    // The previous snackbar is dismissed so only one shows at a time.
    errorSnackbar?.dismiss()
    errorSnackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
    errorSnackbar?.show()
  }
  
  /**
   * Hands the error to lce before showing the error view.
   */
  override fun showProfile(errorBundle: Z6_2) {
    lce.setError(errorBundle)
    lce.showError()
  }
  
  override fun showLoading() {
    lce.showLoading()
  }
  
  companion object
}

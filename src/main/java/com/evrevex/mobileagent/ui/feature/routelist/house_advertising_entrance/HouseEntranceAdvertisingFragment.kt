/*
 * Shows a house entrance's advertising checklist and passes its user actions, permission requests
 * and photo capture to a Moxy presenter built from the fragment arguments. The presenter pushes
 * pages through showItems, which diffs them into the adapter and decides whether a missing
 * location permission must be flagged with a persistent snackbar. Location-gated actions go
 * through requestPermission. On first need it shows an explanatory dialog, whose result or cancel
 * event arrives on the EventBus and launches the system request. The result callback then replays
 * the remembered pendingAction. Photo capture checks storage permission, the camera feature and
 * camera permission in turn before launching the camera contract, and the returned file goes to
 * the presenter.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import java.io.File
import app.presenter.factories.HouseAdvertisingView
import app.presenter.factories.ItemsPage
import app.AppComponentHolder
import app.ui.BaseFragment
import ui.advertising.ActionClickListener
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.routelist.DictionaryItemModel
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.ui.tool.NoSwipeBehavior
import com.evrevex.mobileagent.util.PermissionUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.dialog.AlertDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import model.values.IdGenerator
import lce.LceController
import app.navigation.MainNavigator
import app.ui2.DividerItemDecoration as ListItemDecoration
import contract.PhotoPickerActivityResultHelper as CameraContract
import bolts.Task

import moxy.ktx.moxyPresenter

class HouseEntranceAdvertisingFragment : BaseFragment(), HouseAdvertisingView {

    /**
     * Moxy creates this lazily from the factory, so hasPresenter must already have assigned
     * presenterFactory. A missing "house_id" argument throws here, while a missing
     * "house_entrance" reads as 0.
     */
    private val presenter: HouseEntranceAdvertisingPresenter by moxyPresenter {
        presenterFactory.create2(requireArguments().getInt("house_entrance"), requireArguments().getString("house_id")!!)
    }
    /**
     * Created in onCreateView; showItems and the listener read it, so they must not run before the
     * view exists.
     */
    lateinit var  adapter: HouseEntranceAdapter
    private lateinit var lce: LceController

    lateinit var bus: EventBus
    lateinit var router: MainNavigator
    lateinit var presenterFactory: HouseEntranceAdvertisingPresenter.Factory

    /**
     * Pulls every dependency from the app component and assigns these fields and the inherited
     * eventSubscriber and tracker; returning true reports that this fragment has a presenter.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        bus = component.eventBusProvider.get()
        router = component.mainNavigatorProvider.get()
        presenterFactory = component.houseEntranceAdvertisingPresenterFactoryProvider.get()
        return true
    }

    override fun hideContent() {
        lce.showLoading()

    }

    override fun hideLoading() {
        lce.hideLoading()
    }


    private var snackbar: Snackbar? = null

    /**
     * Dismisses whatever snackbar is held first, then replaces it with a long-duration one
     * carrying the message.
     */
    override fun showError(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar!!.show()
    }

    override fun setRefreshing(loading: Boolean) {
        ViewUtils.showProgress(this, loading, getString(R.string.message_loading_data))
    }


    override fun showItems(model: ItemsPage) {
        // Swap the adapter items and dispatch the calculated difference
        val items = adapter.items
        // The old list must be copied before items is cleared, because newItems points at the
        // adapter's own list; without the copy both sides of the diff would be the same list and
        // no change would be dispatched.
        val oldItems = ArrayList(items)
        val diffCallback = adapter.diffCallback
        diffCallback.oldItems = oldItems
        items.clear()
        items.addAll(model.items)
        diffCallback.newItems = items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)

        val context = requireContext()
        // The location warning is armed only when the required permissions were asked for before
        // and the page asks for the action bar; otherwise any shown snackbar is dropped.
        // checkLocationPermission then shows the warning only if none of them is granted.
        if (PermissionUtils.hasPermissionBeenRequested(context, getRequiredPermissions()) && model.showActionBar) {
            locationRequired = true
        } else {
            locationRequired = false
            snackbar?.dismiss()
        }
        checkLocationPermission()
    }

    override fun getTitleResId() = R.string.inspection_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera contract's state and the action that was waiting on the permission
        // dialog, so a result that arrives after recreation can still be routed.
        cameraContract.restoreState(savedInstanceState)

        if (savedInstanceState != null) {
            pendingAction = savedInstanceState.getInt(KEY_ACTION)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.report, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_doors_inspection, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val progressContainer = view.findViewById<View>(R.id.progressContainer)
        val errorContainer = view.findViewById<View>(R.id.errorContainer)
        val emptyContainer = view.findViewById<View>(R.id.emptyContainer)
        adapter = HouseEntranceAdapter(requireContext())
        adapter.listener = listener
        val decorationBuilder = ListItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        recyclerView.addItemDecoration(ListItemDecoration(decorationBuilder))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.recycler_vertical_padding)
        recyclerView.setPadding(
                resources.getDimensionPixelSize(R.dimen.recycler_horizontal_padding),
                resources.getDimensionPixelSize(R.dimen.recycler_vertical_padding),
                resources.getDimensionPixelSize(R.dimen.recycler_horizontal_padding),
                verticalPadding)
        // Switches between the list, progress, error and empty containers; hideContent and
        // hideLoading drive it.
        lce = LceController(
                recyclerView,
                progressContainer,
                errorContainer,
                emptyContainer
        )
        lce.setAdapter(adapter)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    /**
     * A status-dialog result with payload EVENT_COMPLETE completes the check, unless
     * requestPermission shows the location dialog first; then completion waits for the permission
     * launcher. Other payloads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        if (event.id == MESSAGE_ID) {
            val payload = event.payload?.getInt("payload", -1) ?: -1
            if (payload == EVENT_COMPLETE) {
                if (!requestPermission(EVENT_COMPLETE)) {
                    return
                }
                presenter.complete(true)
                return
            }
        }

        // The location explanation dialog's answer starts the system permission request; the
        // cancel handler below does the same, so dismissing the dialog still leads to the request.
        if (event.id == PERMISSION_EVENT_ID) {
            locationPermissionLauncher.launch(getRequiredPermissions())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.CancelEvent) {
        if (event.id == PERMISSION_EVENT_ID) {
            locationPermissionLauncher.launch(getRequiredPermissions())
        }
    }

    /**
     * The info item opens a dialog with the help text; any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.info -> {
                val bundle = android.os.Bundle()
                bundle.putCharSequence("message_string", getString(R.string.inspection_help))
                val dialog = AlertDialogFragment()
                dialog.arguments = bundle
                router.showDialog(dialog)
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        cameraContract.saveState(outState)
        // Saved so that an action waiting for the permission dialog survives recreation; -1 means
        // none.
        outState.putInt(KEY_ACTION, pendingAction)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so dialog events posted while stopped are not received
        // here.
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }


    /**
     * Action to replay after the location permission request; -1 when none.
     */
    private var pendingAction = -1
    /**
     * Set by showItems; gates the location warning in checkLocationPermission.
     */
    private var locationRequired = false

    /**
     * Whatever the user answered, the location warning is re-evaluated and the remembered action
     * is cleared and replayed: EVENT_COMPLETE completes with true, EVENT_LOCATION re-checks
     * location, and -1 does nothing.
     */
    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        checkLocationPermission()
        val action = pendingAction
        pendingAction = -1
        when (action) {
            EVENT_COMPLETE -> presenter.complete(true)
            EVENT_LOCATION -> presenter.checkLocation()
        }
    }

    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        // The storage permission's answer (DispatchingCallback's kind 6): granted goes on to the camera.
        if (granted) {
            requestCameraAccess()
        } else {
            showError(getString(R.string._msg_media_need_permissions))
        }
    }

    @JvmField val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        // The camera permission's answer (ForwardingHandler's default): granted opens the camera.
        if (granted) {
            try {
                cameraLauncher.launch(null)
            } catch (e: Exception) {
                router.showDialog(AlertDialogFragment.withText(null, "Камера недоступна"))
            }
        } else {
            showError(getString(R.string._msg_need_permission_camera))
        }
    }

    /**
     * Must be initialised before cameraLauncher below, which hands it to registerForActivityResult
     * during construction; property initialisers run in declaration order.
     */
    private val cameraContract = CameraContract()

    /**
     * A null result is ignored; a file goes to the presenter as a new photo.
     */
    private val cameraLauncher = registerForActivityResult(cameraContract) { file -> file?.let { presenter.addPhoto(it) } }

    init {
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.path?.let { presenter.addPhoto(File(it)) } }
    }

    /**
     * Returning from the app's settings page re-checks location permission and replaces the
     * warning snackbar if still none is granted.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { checkLocationPermission() }

    /**
     * Returns true when the action may go ahead now, that is when some location permission is
     * granted or the permissions were already requested once. Otherwise it stores the action,
     * shows the explanation dialog with cancel_event set so both answers post an event, and
     * returns false; the launcher later replays the action. Example: on first use with
     * EVENT_LOCATION, nothing is granted or requested, so pendingAction becomes 101 and false is
     * returned.
     */
    private fun requestPermission(action: Int): Boolean {
        val permissions = getRequiredPermissions()
        if (!PermissionUtils.hasAnyPermissionGranted(requireContext(), permissions) &&
                !PermissionUtils.hasPermissionBeenRequested(requireContext(), permissions)) {
            pendingAction = action

            val bundle = Bundle()
            bundle.putCharSequence("message_string", getString(R.string.location_permission_dialog_message))
            bundle.putString("positive_text", getString(R.string.dialog_ok))
            bundle.putInt("id", PERMISSION_EVENT_ID)
            bundle.putBoolean("cancel_event", true)

            val bundle2 = Bundle()
            bundle2.putInt("payload", action)
            bundle.putBundle("payload", bundle2)

            val dialog = AlertDialogFragment()
            dialog.arguments = bundle
            router.showDialog(dialog)

            return false
        }

        return true
    }

    override fun hasMenu() = true

    override fun showStatusMessage(event: Int, message: String) {
        val bundle = android.os.Bundle()
        bundle.putCharSequence("message_string", message)
        bundle.putBoolean("double_button", true)
        // Only NOT_SCANNED gets the disagree label on the positive button; every other event,
        // EVENT_COMPLETE included, gets the agree label. The event travels back as payload so the
        // result handler knows which one was answered.
        val completeText = when (event) {
            NOT_SCANNED -> R.string.i_not_agree
            else -> R.string.i_agree
        }
        bundle.putString("positive_text", getString(completeText))
        bundle.putString("negative_text", getString(R.string.contract_warning_change))
        bundle.putInt("id", MESSAGE_ID)

        val bundle2 = Bundle()
        bundle2.putInt("payload", event)
        bundle.putBundle("payload", bundle2)

        val dialog = AlertDialogFragment()
        dialog.arguments = bundle
        router.showDialog(dialog)
    }


    /**
     * Checks run in order: the device must report a camera feature, then the camera permission
     * must be granted. Without the permission it shows a rationale snackbar or asks the system,
     * and the permission launcher opens the camera on a grant.
     */
    private fun requestCameraAccess() {
        if (!requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            //this device doesn't have a camera
            router.showDialog(AlertDialogFragment.withText(null, "Камера недоступна"))
        } else {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)) {
                try {
                    cameraLauncher.launch(null)
                } catch (ex: Exception) {
                    // Launch failures are reported as an unavailable camera
                    router.showDialog(AlertDialogFragment.withText(null, "Камера недоступна"))
                }
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    snackbar = ViewUtils.makeNoLimitSnackbar(R.string.camera_permission_disable_description, requireView())
                    snackbar!!.setAction(R.string.dialog_ok, ActionClickListener(0, this))
                    snackbar!!.show()
                } else {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
        }
    }

    override fun showMessage(message: Message) {
        val dialog = AlertDialogFragment.withText(message.title, message.text)
        router.showDialog(dialog)
    }

    /**
     * Does nothing unless showItems armed locationRequired. If none of the required permissions is
     * granted, it replaces any snackbar with an indefinite one that cannot be swiped away and
     * leads to the app settings.
     */
    private fun checkLocationPermission() {
        if (locationRequired) {
            val permissions = getRequiredPermissions()
            if (!PermissionUtils.hasAnyPermissionGranted(requireContext(), permissions)) {
                snackbar?.dismiss()
                val message = getString(R.string.permission_disable_description)
                val permission = permissions[0]
                snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_INDEFINITE).apply {
                    setBehavior(NoSwipeBehavior())
                    setAction(R.string.action_settings) { openAppSettings() }
                    show()
                }
            }
        }
    }

    /**
     * Adapter callbacks; requestCode picks the flow.
     */
    private val listener = object : HouseEntranceAdapter.Listener {
        override fun onPermissionRequest(requestCode: Int) {
            when (requestCode) {
                // Photo capture: with storage already allowed it goes straight to the camera
                // checks; after an earlier refusal it points to the settings; otherwise it asks,
                // and storagePermissionLauncher continues.
                REQUEST_CAMERA_PERMISSION -> when {
                    PermissionUtils.hasStoragePermission(requireActivity()) -> {
                        requestCameraAccess()
                    }
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                        snackbar = ViewUtils.makeNoLimitSnackbar(R.string.external_storage_media_permission_disable_description, requireView())
                                .setAction(R.string.dialog_ok) { openAppSettings() }
                        snackbar!!.show()
                    }
                    else -> storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                EVENT_LOCATION -> {
                    if (requestPermission(EVENT_LOCATION)) {
                        presenter.checkLocation()
                    }
                }
                // Completing from the list passes false and skips the location check, unlike the
                // status dialog path, which passes true.
                EVENT_COMPLETE -> {
                    presenter.complete(false)
                }
            }
        }

        override fun onDocumentSelected(document: HouseDocument, position: Int) {
            // Only position 5 triggers a delete. The refresh indicator is switched on first, and
            // the presenter's onPhotoUploaded receives the finished task on the UI thread.
            if (position == 5) {
                presenter.viewState.setRefreshing(true)
                presenter.advertisingInteractor.deleteDocument(document)
                        .continueWith({ presenter.onPhotoUploaded(it) }, Task.UI_THREAD_EXECUTOR, null)
            }
        }

        override fun onAdChecked(item: DictionaryItemModel, checked: Boolean) {
            // Only items of type "ad" toggle. The id is added to or removed from the form, and the
            // whole page is rebuilt from the presenter's data and shown again through showItems.
            // houseInfo and item.id must be non-null or this throws.
            if (item.type == "ad") {
                if (checked) {
                    presenter.form.ad.add(item.id!!)
                } else {
                    presenter.form.ad.remove(item.id!!)
                }
                presenter.viewState.showItems(presenter.buildItems(
                    presenter.houseInfo!!,
                    presenter.entrance,
                    presenter.dictionaryItems,
                    presenter.form)
                )
            }
        }
    }

    /** The app's page of the system settings (ClickListener's kind 4). */
    private fun openAppSettings() {
        settingsLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
    }

    companion object {
        private const val KEY_ACTION = "action"

        /**
         * Codes the adapter passes to onPermissionRequest; EVENT_COMPLETE and NOT_SCANNED also
         * travel as dialog payloads, and EVENT_LOCATION and EVENT_COMPLETE as pendingAction
         * values.
         */
        private const val REQUEST_CAMERA_PERMISSION = 4
        private const val EVENT_LOCATION = 101
        private const val EVENT_COMPLETE = 102
        private const val NOT_SCANNED = 103

        /**
         * Drawn once from IdGenerator when the companion is initialised; dialogs carry them as
         * "id" so the bus handlers can match events to their own dialogs.
         */
        private val PERMISSION_EVENT_ID = IdGenerator.nextId()
        private val MESSAGE_ID = IdGenerator.nextId()

        /**
         * On API levels above R (31 and up) both fine and coarse location are required, and either
         * one counts in the hasAnyPermissionGranted checks; up to R only fine location is
         * required.
         */
        fun getRequiredPermissions(): Array<String> {
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

}

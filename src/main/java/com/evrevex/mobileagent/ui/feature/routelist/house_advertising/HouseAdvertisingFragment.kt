/*
 * Shows the advertising screen for one house: a list of checkable items, documents and action
 * rows, with the work passed to a presenter built from the house id and an optional group id.
 * Adapter callbacks map integer action codes to presenter calls. Start, suspend and resume, and
 * the confirmed finish actions, are first gated by a location-permission check. Permission prompts
 * and confirmations are shown as AlertDialogFragment dialogs whose answers come back as EventBus
 * events, received only between onStart and onStop. A blocked action is held in
 * pendingRequestCode, kept across recreation, and replayed once the system permission prompt
 * returns. Dependencies are set in hasPresenter, which must run before the presenter is first
 * used.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.routelist.DictionaryItemModel
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.ui.tool.NoSwipeBehavior
import com.evrevex.mobileagent.util.PermissionUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import contract.PhotoPickerActivityResultHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import app.dialog.AlertDialogFragment
import org.greenrobot.eventbus.EventBus
import app.presenter.factories.HouseAdvertisingView
import app.presenter.factories.ItemsPage
import model.values.IdGenerator
import lce.LceController
import moxy.ktx.moxyPresenter
import app.navigation.MainNavigator
import app.ui2.DividerItemDecoration
import bolts.Task

/**
 * Also acts as the presenter's view, so the presenter drives loading, list, message and error
 * display through the overrides below.
 */
class HouseAdvertisingFragment : BaseFragment(), HouseAdvertisingView {

    /**
     * Set in hasPresenter and used only to register this fragment for dialog result events while
     * it is started.
     */
    lateinit var bus: EventBus
    private lateinit var router: MainNavigator
    /**
     * Read inside the moxyPresenter lambda, so it must be set by hasPresenter before the presenter
     * is first touched, or the lateinit access throws.
     */
    lateinit var presenterFactory: HouseAdvertisingPresenter.Factory

    /**
     * The group id is read as a Serializable and cast to Int?, so it is null when the argument is
     * absent or was stored as null.
     */
    private val presenter by moxyPresenter {
        presenterFactory.create(
            houseId,
            requireArguments().getSerializable("house_group_id") as Int?
        )
    }

    /**
     * The !! throws if the fragment was built without "house_id"; newInstance always puts it.
     */
    private val houseId: String by lazy { requireArguments().getString("house_id")!! }

    private lateinit var lce: LceController
    private lateinit var adapter: HouseAdvertisingAdapter
    private var snackbar: Snackbar? = null

    /**
     * -1 means no pending action. checkPermissionOrRequest sets it, the location launcher callback
     * consumes it, and onSaveInstanceState/onCreate carry it across recreation.
     */
    private var pendingRequestCode = -1

    /**
     * Runs whatever the user answered. It first refreshes the location snackbar, then clears the
     * code before dispatching, so a later launch from the snackbar replays nothing. Example:
     * tapping start with location never requested stores 101, the explanation dialog leads here,
     * and 101 calls startAdvertising().
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            showLocationSnackbar()
            val requestCode = pendingRequestCode
            pendingRequestCode = -1
            when (requestCode) {
                START_ADVERTISING -> presenter.startAdvertising()
                FINISH_SUCCESS -> presenter.finishPlacement(true)
                FINISH_FAIL -> presenter.finishWithoutAdvertising(true)
                SUSPEND_ADVERTISING -> presenter.suspendAdvertising(false)
                RESUME_ADVERTISING -> presenter.resumeAdvertising()
            }
        }

    /**
     * A denial does nothing. A grant goes on to openCamera, which checks the camera permission on
     * its own.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                openCamera()
            }
        }

    /**
     * A grant opens the picker directly; the camera feature check in openCamera has already passed
     * on this path.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                pickerLauncher.launch(null)
            }
        }

    /**
     * Its state is saved in onSaveInstanceState and restored in onCreate, so a picker result can
     * still be handled after the activity is recreated.
     */
    private val resultHelper = PhotoPickerActivityResultHelper()

    /**
     * A null result, for example after a cancelled pick, uploads nothing.
     */
    private val pickerLauncher = registerForActivityResult(resultHelper) { result ->
        result?.let { presenter.uploadPhoto(it) }
    }

    /**
     * The returned URI's path is wrapped in a File for upload; a null URI or path skips the
     * upload.
     */
    init {
        registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
            result?.path?.let { presenter.uploadPhoto(File(it)) }
        }
    }

    /**
     * Returning from the app settings screen re-checks whether the location snackbar should be
     * shown.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { showLocationSnackbar() }

    /**
     * Set in showItems: true only when location permissions were requested before and the page
     * shows its action bar. showLocationSnackbar does nothing while it is false.
     */
    private var locationGranted = false

    private val adapterListener = object : HouseAdvertisingAdapter.Listener {
        override fun onAction(action: Int) {
            when (action) {
                ADD_PHOTO -> {
                    // Photo adding needs the storage permission first and then, inside openCamera,
                    // the camera permission.
                    if (PermissionUtils.hasStoragePermission(requireActivity())) {
                        openCamera()
                    } else {
                        // When a rationale is due, the snackbar sends the user to the app settings
                        // instead of asking again.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            snackbar = ViewUtils.makeNoLimitSnackbar(R.string._msg_media_need_permissions, requireView())
                                .setAction(R.string.action_ok) {
                                    openAppInfo()
                                }
                            snackbar!!.show()
                        } else {
                            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                }

                // Only start, suspend and resume are gated here. The finish rows go to the
                // presenter with false and no check; the check runs on the confirmed-dialog path,
                // which calls the same methods with true.
                START_ADVERTISING -> {
                    if(checkPermissionOrRequest(START_ADVERTISING)) {
                        presenter.startAdvertising()
                    }
                }

                FINISH_SUCCESS -> {
                    presenter.finishPlacement(false)
                }

                FINISH_FAIL -> {
                    presenter.finishWithoutAdvertising(false)
                }

                SUSPEND_ADVERTISING -> {
                    if(checkPermissionOrRequest(SUSPEND_ADVERTISING)) {
                        presenter.suspendAdvertising(false)
                    }
                }

                RESUME_ADVERTISING -> {
                    if(checkPermissionOrRequest(RESUME_ADVERTISING)) {
                        presenter.resumeAdvertising()
                    }
                }
            }
        }

        override fun onDocumentAction(document: HouseDocument, action: Int) {
            if (action == DELETE_DOCUMENT) {
                // Удаление документа
                presenter.viewState.setRefreshing(true)
                // The Task continuation runs on the UI thread whether the delete succeeded or
                // failed. It clears the progress and redraws the list in both cases.
                presenter.advertisingInteractor.deleteDocument(document).continueWith({
                    presenter.viewState.setRefreshing(false)
                    presenter.showItems()
                }, Task.UI_THREAD_EXECUTOR, null)
            }
        }

        // Adds or removes the row's id in the presenter form's ad or questionnaire collection by
        // model type; other types are ignored. A null id throws at the !!.
        override fun onItemChecked(model: DictionaryItemModel, checked: Boolean) {
            // Чек-бокс
            val type = model.type
            if (type == "ad") {
                val form = presenter.form
                if (checked) {
                    form.ad.add(model.id!!)
                } else {
                    form.ad.remove(model.id!!)
                }
                presenter.showItems()
            } else if (type == "questionnaire") {
                val form = presenter.form
                if (checked) {
                    form.questionnaire.add(model.id!!)
                } else {
                    form.questionnaire.remove(model.id!!)
                }
                presenter.showItems()
            }
        }
    }

    /**
     * Pulls every dependency from the app component. It must run before the presenter delegate and
     * onStart, which use presenterFactory and bus.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        bus = component.eventBusProvider.get()
        router = component.mainNavigatorProvider.get()
        presenterFactory = component.houseAdvertisingPresenterFactoryProvider.get()
        return true
    }

    /**
     * The content view is shown when loading is hidden; hideContent below does the reverse and
     * shows the loading state.
     */
    override fun hideLoading() {
        lce.showContent()
    }

    override fun hideContent() {
        lce.showLoading()
    }

    override fun setRefreshing(show: Boolean) {
        ViewUtils.showProgress(this, show, getString(R.string._please_wait))
    }

    override fun getTitleResId(): Int {
        return R.string._advertising
    }

    override fun hasMenu(): Boolean {
        return true
    }

    /**
     * The adapter's own list is copied before it is cleared. Without the copy, the diff callback
     * would compare the new list with itself and dispatch no changes.
     */
    override fun showItems(model: ItemsPage) {
        val items = adapter.items
        val oldItems = ArrayList(items)
        val diffCallback = adapter.diffCallback
        diffCallback.oldItems = oldItems
        items.clear()
        items.addAll(model.items)
        diffCallback.newItems = items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)

        // When this is false, whatever snackbar is current is dismissed, including an error or
        // camera one.
        locationGranted =
            PermissionUtils.hasPermissionBeenRequested(requireContext(), locationPermissions) && model.showActionBar
        if (!locationGranted) {
            snackbar?.dismiss()
        }
        showLocationSnackbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored before anything else so the picker result contract has its state back before a
        // result can arrive.
        resultHelper.restoreState(savedInstanceState)

        // onSaveInstanceState always writes this key, so -1 comes back when nothing was pending.
        if (savedInstanceState != null) {
            pendingRequestCode = savedInstanceState.getInt("action")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_help, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_house_advertising, container, false)

        val content: View = view.findViewById(R.id.recycler_view)
        val progressView: View = view.findViewById(R.id.progress)
        val emptyView: View = view.findViewById(R.id.empty_view)
        val errorView: View = view.findViewById(R.id.error_view)

        // The adapter reports row taps through adapterListener; the divider decoration below also
        // takes this adapter.
        adapter = HouseAdvertisingAdapter(requireContext())
            .also { it.listener = adapterListener }
        val recyclerView = content as RecyclerView
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(decorationBuilder))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // With clipToPadding off, rows scroll through the padding set below instead of being cut
        // at it.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
            resources.getDimensionPixelSize(R.dimen._space_m),
            resources.getDimensionPixelSize(R.dimen._space),
            resources.getDimensionPixelSize(R.dimen._space_m),
            resources.getDimensionPixelSize(R.dimen._space),
        )

        // LceController switches between the list, progress, error and empty views and is told
        // about the adapter.
        lce = LceController(content, progressView, errorView, emptyView)
        lce.setAdapter(adapter)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a lingering indefinite or no-limit snackbar when the fragment is destroyed.
        snackbar?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The help item shows an information dialog; every other item goes to the base class.
        return if (item.itemId == R.id.action_help) {
            val arguments = Bundle().apply {
                putCharSequence("message_string", getString(R.string._msg_about_advertising))
            }
            router.showDialog(AlertDialogFragment().apply { this.arguments = arguments })
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The helper state and pending action are written before super, along with the rest of the
        // saved state.
        resultHelper.saveState(outState)
        outState.putInt("action", pendingRequestCode)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Dialog results posted while the fragment is stopped are not delivered to it.
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    /**
     * Returns true when any location permission is held or the permissions were requested before,
     * so after one earlier denial the action proceeds without asking. Only the never-asked case
     * shows the dialog and returns false.
     */
    private fun checkPermissionOrRequest(requestCode: Int): Boolean {
        val context = requireContext()
        val hasPermission = PermissionUtils.hasAnyPermissionGranted(context, locationPermissions)
        val hasBeenRequested = PermissionUtils.hasPermissionBeenRequested(context, locationPermissions)
        // Без разрешения на геолокацию сначала показываем объясняющий диалог
        if (!hasPermission && !hasBeenRequested) {
            // The blocked action is kept and rerun by the permission launcher's callback.
            pendingRequestCode = requestCode
            val arguments = Bundle().apply {
                putCharSequence("message_string", getString(R.string._msg_need_permission_fine_location))
                putString("positive_text", getString(R.string.action_ok))
                // This id sends both the OK result and, through cancel_event, the cancel event to
                // the handlers that launch the system prompt.
                putInt("id", LOCATION_REQUEST_ID)
                putBoolean("cancel_event", true)
                // The code is also put in the payload, but the location handlers replay from
                // pendingRequestCode instead.
                putBundle("payload", Bundle().apply {
                    putInt("payload", requestCode)
                })
            }
            router.showDialog(AlertDialogFragment().apply { this.arguments = arguments })
            return false
        }
        return true
    }

    /**
     * Shows an indefinite snackbar only when locationGranted is true and no location permission is
     * held. The snackbar cannot be swiped away, and its button asks for the permissions again.
     */
    private fun showLocationSnackbar() {
        if (locationGranted) {
            val permissions = locationPermissions
            val hasPermission = PermissionUtils.hasAnyPermissionGranted(requireContext(), permissions)
            if (!hasPermission) {
                snackbar?.dismiss()
                val message = getString(R.string._msg_need_permission_map)
                val permission = permissions[0]
                snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_INDEFINITE)
                    .setBehavior(NoSwipeBehavior())
                    .setAction(R.string.action_enable) {
                        locationPermissionLauncher.launch(locationPermissions)
                    }
                snackbar!!.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        // A missing payload or key gives -1, which matches no action.
        val payload = event.payload
        val action = payload?.getInt("payload", -1) ?: -1
        when (event.id) {
            // Confirmation of the status dialog: both finish actions pass the location check
            // first, while suspend goes straight to the presenter with true.
            doubleButtonRequestId -> {
                if(action == FINISH_SUCCESS) {
                    if (checkPermissionOrRequest(FINISH_SUCCESS)) {
                        presenter.finishPlacement(true)
                    }
                } else if(action == FINISH_FAIL) {
                    if (checkPermissionOrRequest(FINISH_FAIL)) {
                        presenter.finishWithoutAdvertising(true)
                    }
                } else if(action == SUSPEND_ADVERTISING) {
                    presenter.suspendAdvertising(true)
                }
            }
            // OK on the location explanation opens the system permission prompt.
            LOCATION_REQUEST_ID -> {
                locationPermissionLauncher.launch(locationPermissions)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.CancelEvent) {
        when (event.id) {
            // Cancelling the explanation opens the system prompt as well, so both outcomes lead to
            // the same request.
            LOCATION_REQUEST_ID -> {
                locationPermissionLauncher.launch(locationPermissions)
            }
        }
    }

    /**
     * Builds a two-button dialog whose positive label depends on whether the result is
     * FINISH_FAIL. Confirming returns a ResultEvent with doubleButtonRequestId and this code in
     * the payload.
     */
    override fun showStatusMessage(actionResult: Int, message: String) {
        val arguments = Bundle().apply {
            putCharSequence("message_string", message)
            putBoolean("double_button", true)
            val textResId = if (actionResult == FINISH_FAIL) {
                R.string.status_fail
            } else {
                R.string.status_success
            }
            putString("positive_text", getString(textResId))
            putString("negative_text", getString(R.string.action_cancel))
            putInt("id", doubleButtonRequestId)
            putBundle("payload", Bundle().apply {
                putInt("payload", actionResult)
            })
        }
        router.showDialog(AlertDialogFragment().apply { this.arguments = arguments })
    }

    /**
     * Opens this app's details screen in system settings; on return, settingsLauncher refreshes
     * the location snackbar.
     */
    private fun openAppInfo() {
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        settingsLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    /**
     * A device without a camera feature gets a dialog and nothing is launched. An exception thrown
     * while launching the picker shows the same dialog.
     */
    private fun openCamera() {
        if (!requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            router.showDialog(AlertDialogFragment.withText(null, "\u041a\u0430\u043c\u0435\u0440\u0430 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430"))
            return
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                pickerLauncher.launch(null)
            } catch (ignored: Exception) {
                router.showDialog(AlertDialogFragment.withText(null, "\u041a\u0430\u043c\u0435\u0440\u0430 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430"))
            }
        } else {
            // Once a rationale is due, the user is sent to the app settings instead of being asked
            // again.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                snackbar = ViewUtils
                    .makeNoLimitSnackbar(R.string._msg_need_permission_camera, requireView())
                    .setAction(R.string.action_ok) {
                        openAppInfo()
                    }
                snackbar!!.show()
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Replaces the current snackbar so only one is visible at a time.
     */
    override fun showError(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).also { it.show() }
    }

    override fun showMessage(message: Message) {
        router.showDialog(AlertDialogFragment.withText(message.title, message.text))
    }

    companion object {
        /**
         * Taken once when the companion object is initialized; dialog events are routed by
         * comparing their id with these values.
         */
        private val LOCATION_REQUEST_ID = IdGenerator.nextId()
        private val doubleButtonRequestId = IdGenerator.nextId()

        /**
         * Action codes shared by the adapter rows, dialog payloads and pendingRequestCode; -1
         * stands for no action.
         */
        private const val ADD_PHOTO = 4
        private const val DELETE_DOCUMENT = 5
        private const val START_ADVERTISING = 101
        private const val FINISH_SUCCESS = 102
        private const val FINISH_FAIL = 103
        private const val SUSPEND_ADVERTISING = 104
        private const val RESUME_ADVERTISING = 105

        /**
         * Recomputed on every access. Up to API 30 only fine location is asked for; above it
         * coarse is included, so hasAnyPermissionGranted is true with coarse alone.
         */
        private val locationPermissions: Array<String>
            get() = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            }

        /**
         * houseGroupId is stored as a Serializable so a null group id survives and is read back by
         * the presenter delegate.
         */
        @JvmStatic fun newInstance(houseId: String, houseGroupId: Int?) = HouseAdvertisingFragment().apply {
            arguments = Bundle().apply {
                putString("house_id", houseId)
                putSerializable("house_group_id", houseGroupId)
                putString("class_name", HouseAdvertisingFragment::class.java.name)
            }
        }
    }
}

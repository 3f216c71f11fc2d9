/*
 * Screen where the user picks a pickup point or a postamat, chosen by the delivery type in the
 * fragment's arguments. hasPresenter fetches dependencies, including the factory that the Moxy
 * delegate then uses to build the presenter for that delivery type. Search text is debounced for
 * 300 ms and then passed to the presenter. The presenter replies through showProgress, showItems
 * and showMessage, which drive the LceController and refill the adapter. A point picked from the
 * list, or returned from the map screen, ends the activity with RESULT_OK and the point under the
 * "payload" extra.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_points

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.ui.CCFactoryActivity
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.ui.BaseFragment
import app.ui.IntentBuilder
import app.AppComponentHolder
import moxy.ktx.moxyPresenter
import app.dispatch.PickupPointsModel
import app.dispatch.SimpleMvpView as PickupPointsView
import app.crypto.keys.ApiLevel
import app.ui2.DividerItemDecoration
import lce.LceController
import watcher.SimpleTextWatcher

class PickupPointsFragment : BaseFragment(),
        PickupPointsView {

    /**
     * Assigned in hasPresenter. The moxyPresenter delegate reads it when it builds the presenter,
     * so hasPresenter must run first.
     */
    lateinit var presenterFactory: PickupPointsPresenter.PickupPointsPresenterFactory

    private lateinit var searchField: EditText
    private var snackbar: Snackbar? = null
    private lateinit var adapter: PickupPointsAdapter
    private lateinit var loadingController: LceController
    /**
     * Reads the arguments on first use. The fragment must be created with ARG_DELIVERY_TYPE set,
     * or `!!` and the cast throw.
     */
    private val deliveryType = lazy { arguments!!.getSerializable(ARG_DELIVERY_TYPE) as DeliveryType }

    private val presenter by moxyPresenter { presenterFactory.create(deliveryType.value) }

    /**
     * Used only to delay search calls while the user types.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Registered as a field so the registration happens while the fragment is being constructed.
     * On RESULT_OK the map's point is forwarded under the same "payload" key and the activity
     * finishes. Any other result code leaves the user on the list.
     */
    private val pickPointLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                requireActivity().setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra("payload", result.data?.getParcelableExtra<Parcelable>("payload"))
                        }
                )
                requireActivity().finish()
            }
        }
    }

    /**
     * Fills the base class's subscriber and tracker, and the presenter factory, from the app
     * component before any presenter is requested. Returning true tells the base class this screen
     * has one.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        component.globalNavigatorProvider.get()
        presenterFactory = component.pickupPointsPresenterFactoryProvider.get() as PickupPointsPresenter.PickupPointsPresenterFactory
        return true
    }

    override fun showProgress() {
        loadingController.showLoading()
    }

    override fun hideProgress() {
        loadingController.hideLoading()
    }

    /**
     * The old snackbar is dismissed first, so only the newest message stays on screen.
     */
    override fun showMessage(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar!!.show()
    }

    /**
     * The query is set before notifyDataSetChanged so that the rebound rows highlight the new
     * query, not the previous one.
     */
    override fun showItems(model: PickupPointsModel) {
        adapter.highlighter.setQuery(model.searchQuery)

        // The list is replaced as a whole on every result; nothing is merged.
        with(adapter) {
            items.clear()
            model.items?.let { items.addAll(it) }
            notifyDataSetChanged()
        }

        // An empty result switches to the empty view, and any result replaces the loading view.
        if (model.items!!.isNotEmpty()) {
            loadingController.showContent()
        } else {
            loadingController.showEmpty()
        }
    }

    /**
     * Delivery types other than these two get 0.
     */
    override fun getTitleResId(): Int {
        return when (deliveryType.value) {
            DeliveryType.PARTNER_PICKUP -> R.string.title_pickup_point_selection
            DeliveryType.POSTAMAT -> R.string.title_postamat_selection
            else -> 0
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val toolbar: Toolbar? = requireView().findViewById(R.id.toolbar)
        // The toolbar is set up only when the host is a FactoryActivity.
        if (toolbar != null && activity is FactoryActivity) {
            (activity as FactoryActivity?)?.setupToolbar(toolbar)
        }
        // Keeps the keyboard closed when the screen opens, even though the search field is in the
        // layout.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun hasMenu(): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.pickup_points_menu, menu)
        // The map entry is visible only on Oreo or later.
        menu.findItem(R.id.map).isVisible = ApiLevel.isOreoOrLater()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Opens the map screen in a CCFactoryActivity, passing the delivery type and the map
            // fragment's class name. The title mapping matches getTitleResId. The result comes
            // back through pickPointLauncher.
            R.id.map -> {
                val builder = Bundle().apply {
                    putSerializable("delivery_type", deliveryType.value)
                    putString("class_name", PickupPointsMapFragment::class.java.name)
                }

                val titleRes = when (deliveryType.value) {
                    DeliveryType.PARTNER_PICKUP -> R.string.title_pickup_point_selection
                    DeliveryType.POSTAMAT -> R.string.title_postamat_selection
                    else -> 0
                }
                val intent = IntentBuilder.create(requireContext(), CCFactoryActivity::class.java)
                        .setExtras(builder)
                        .setTitleRes(titleRes)
                        .setNavType(1)
                        .setThemeResId(R.style.AppTheme_NoActionBar)
                        .build()

                pickPointLauncher.launch(intent)
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pickup_points, container, false)

        val loadingView: View = view.findViewById(R.id.loadingView)
        val emptyView: View = view.findViewById(R.id.emptyViewLayout)
        val errorView: View = view.findViewById(R.id.errorView)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)

        // The adapter also supplies the divider decoration's rules, drawables and insets.
        adapter = PickupPointsAdapter(requireContext()).apply {
            listener = pickupPointListener
        }
        val dividerBuilder = DividerItemDecoration.Builder()
        dividerBuilder.context = activity
        dividerBuilder.adapter = adapter
        dividerBuilder.drawableProvider = adapter
        dividerBuilder.insetProvider = adapter
        dividerBuilder.drawableRes = R.drawable.divider_transparent
        with(recyclerView) {
            addItemDecoration(DividerItemDecoration(dividerBuilder))
            layoutManager = LinearLayoutManager(activity)
            adapter = this@PickupPointsFragment.adapter
            // Top and bottom padding with clipToPadding off lets rows scroll into the padded area.
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

            setPadding(0,
                    this@PickupPointsFragment.resources.getDimensionPixelSize(R.dimen.content_padding_double),
                    0,
                    this@PickupPointsFragment.resources.getDimensionPixelSize(R.dimen.content_padding_double))
        }
        // Switches between the list, loading, error and empty views.
        loadingController = LceController(recyclerView, loadingView, errorView, emptyView)
        loadingController.setAdapter(adapter)

        searchField = view.findViewById(R.id.search)
        // The search key only hides the keyboard, because searching already follows every text
        // change.
        searchField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(activity)
                true
            } else {
                false
            }
        }

        // Hidden at first; the watcher shows it once the text is not empty. Clearing the text
        // fires the watcher, which searches again with an empty query.
        val clearButton: View = view.findViewById(R.id.clear)
        clearButton.setOnClickListener { searchField.text.clear() }
        ViewUtils.setVisible(clearButton, false)
        // Delivery types other than these two get no hint.
        searchField.hint = when (deliveryType.value) {
            DeliveryType.PARTNER_PICKUP -> QUERY_HINT_FOR_PICKUP_POINT
            DeliveryType.POSTAMAT -> QUERY_HINT_FOR_POSTAMAT
            else -> null
        }
        searchField.addTextChangedListener(SearchTextWatcher(clearButton))

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    /**
     * An instance property is created during construction, so it already exists when onCreateView
     * assigns it to the adapter.
     */
    private val pickupPointListener = object : PickupPointsAdapter.ItemClickListener {

        override fun onPickupPointSelected(pickupPoint: PickupPoint) {
            ViewUtils.hideKeyboard(activity)
            // The chosen point is returned as a Parcelable under "payload", the same key the map
            // result uses.
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                this.putExtra("payload", pickupPoint as Parcelable)
            })
            requireActivity().finish()
        }
    }

    /**
     * An inner class, so it can reach mainHandler and presenter.
     */
    private inner class SearchTextWatcher(private val clearButton: View): SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val clearButtonVisibility = !JsonStringUtils.isEmpty(s)
            ViewUtils.setVisible(clearButton, clearButtonVisibility)

            val query = s.toString()
            // Debounce the search while the user is typing
            with(mainHandler) {
                // Drops any search still waiting, so only the last change within 300 ms runs.
                // Typing "abc" quickly sends one search, for "abc", 300 ms after the "c".
                removeCallbacksAndMessages(null)
                // Passes true, so every typed search shows the loading view first.
                postDelayed({ presenter.search(query, true) }, 300L)
            }
        }
    }

    companion object {
        private const val QUERY_HINT_FOR_PICKUP_POINT = "Найти пункт выдачи"
        private const val QUERY_HINT_FOR_POSTAMAT = "Найти постамат"

        const val ARG_DELIVERY_TYPE = "delivery_type"
    }
}

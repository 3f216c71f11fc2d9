/*
 * Shows the free route list screen as a Moxy view. The presenter pushes a RouteListFreeModel to
 * showModel, which refills the RouteListAdapter and switches the LceController between content and
 * an empty screen with an optional alert card. The search action view debounces typed text and
 * sends it to presenter.search. searchQuery and searchOpened are saved in the instance state and
 * restored in onCreate, so the search reopens with its text. Dependencies come from the app
 * component in hasPresenter, which must run before the presenter delegate is first read. The
 * floating button appears once the list is scrolled down and scrolls it back to the top.
 */
package app.routelist3

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crypto.keys.ApiLevel
import app.AppComponentHolder
import javax.inject.Provider
import lce.LceController
import app.presenter.RouteListFilter
import app.ui.BaseFragment
import app.ui.RouteMapScreen
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.ui.feature.routelist.RouteListAdapter
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment
import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter
import com.evrevex.mobileagent.ui.widget.AlertView
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class RouteListFreeFragment : BaseFragment(), RouteListFreeView {
    companion object {
        private const val SAVE_SEARCH_QUERY = "search_query"
        private const val SAVE_SEARCH_OPENED = "search_opened"
    }

    /**
     * Shows the button once the first visible row index is above 1 and hides it otherwise. For
     * example, a first visible row of 0 or 1 hides it, and 2 shows it. The cast relies on the
     * LinearLayoutManager set in onCreateView.
     */
    class FabScrollListener(
        private val button: FloatingActionButton
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            when {
                layoutManager.findFirstVisibleItemPosition() > 1 -> button.show()
                else -> button.hide()
            }
        }
    }

    lateinit var analytics: Provider<*>

    /**
     * Lateinit and set in hasPresenter; reading the presenter delegate before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterProvider: Provider<RouteListFreePresenter>

    /**
     * Only one snackbar is kept, so showMessage can dismiss the previous one before showing a new
     * one.
     */
    private var snackbar: Snackbar? = null

    private lateinit var lce: LceController
    private lateinit var adapter: RouteListAdapter
    lateinit var recyclerView: RecyclerView
    private lateinit var alertView: AlertView

    private var searchOpened = false
    /**
     * Set after restoring an opened search. The next query-text callback, caused by re-applying
     * the saved text, is then skipped instead of starting a new search.
     */
    private var restoreSearchFocus = false

    private var searchQuery = ""
    /**
     * Main-looper handler used only to debounce search queries.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    private val presenter by moxyPresenter { presenterProvider.get() }

    override fun hasPresenter(): Boolean {
        AppComponentHolder.component.apply {
            eventSubscriber = eventSubscriberProvider.get()
            tracker = trackerProvider.get()
            analytics = analyticsProvider
            presenterProvider = routeListFreePresenterProvider
        }
        return true
    }

    override fun onViewReady() {
        presenter.loadData(needForceToServer = true, clearScreen = true)
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showMessage(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun getTitleResId(): Int {
        return R.string.route_list_free_menu
    }

    override fun showModel(model: RouteListFreeModel) {
        adapter.textFormatter.setQuery(model.searchQuery)

        with(adapter.items) {
            clear()
            addAll(model.houseCards)
        }
        adapter.notifyDataSetChanged()

        if (CollectionUtils.isNotEmpty(model.houseCards)) {
            lce.showContent()
        } else {
            val alertListener = View.OnClickListener { presenter.showInfoDialog() }
            with(model.emptyAlert) {
                // A null alert hides the card. Otherwise its text is parsed as HTML and its
                // severity is applied. Clickable alerts get 4 dp elevation, while the others stay
                // flat at 0.
                if (this == null) {
                    alertView.visibility = View.GONE
                } else {
                    alertView.setText(ViewUtils.fromHtml(this.text.toString()))
                    alertView.setSeverity(this.severity)
                    alertView.cardView.isClickable = this.isClickable
                    alertView.cardView.cardElevation = if (this.isClickable) ViewUtils.dpToPx(context, 4f) else 0f
                    alertView.cardView.setOnClickListener(alertListener)
                    ViewUtils.setVisible(alertView, true)
                }
            }

            lce.setEmptyIcon(R.drawable.ic_nobody)
            lce.setEmptyText(model.emptyText)
            lce.showEmpty()
        }
        setSwipeEnabled(model.isSwipeRefreshEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.apply {
            // The !! relies on onSaveInstanceState always writing the query; a bundle without it
            // throws NullPointerException.
            searchQuery = getString(SAVE_SEARCH_QUERY)!!
            searchOpened = getBoolean(SAVE_SEARCH_OPENED, false)
            if (searchOpened) restoreSearchFocus = true
        }

        adapter = RouteListAdapter(requireActivity())
        // Only two callbacks are overridden; the rest keep the NoOpRouteListener behaviour.
        adapter.listener = object : RouteListAdapter.NoOpRouteListener() {
            override fun onStatusSelected(status: Int) {
                // Only status 200 opens the info dialog; every other status is ignored.
                if (status == 200) {
                    presenter.showInfoDialog()
                }
            }

            override fun onHouseAction(houseCard: HouseCard) {
                presenter.router.openBottomSheet(HouseCardDetailsFragment.newArguments(presenter.context, houseCard))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fragment_route_list_free, menu)
        menu.findItem(R.id.menu_map).isVisible = ApiLevel.isOreoOrLater()
        val searchItem = menu.findItem(R.id.menu_search)

        val searchView = searchItem.actionView as SearchView
        // The maximum width lets the expanded search field take the whole toolbar width.
        searchView.maxWidth = Integer.MAX_VALUE
        // Tracks whether search is expanded so onSaveInstanceState can store it; returning true
        // lets the expand or collapse go ahead.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                searchOpened = true
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchOpened = false
                return true
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Text changes that arrive while the state is saved, or while the fragment is not
                // resumed, are ignored and return false.
                if (!isStateSaved && isResumed) {
                    if (restoreSearchFocus) {
                        restoreSearchFocus = false
                        return false
                    } else {
                        // The comparison is case-sensitive: "Ab" after "ab" counts as a change,
                        // while repeating the same text does nothing.
                        if (!newText.equals(searchQuery, false)) {
                            searchQuery = newText
                            // debounce typing before searching
                            searchHandler.removeCallbacksAndMessages(null)
                            // Each change drops any pending post and schedules a search 100 ms
                            // later. Typing "a" and then "ab" within 100 ms therefore runs only
                            // search("ab").
                            searchHandler.postDelayed({
                                presenter.search(newText)
                            }, 100)
                            return true
                        }
                    }
                }
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                ViewUtils.hideKeyboard(activity)
                // Returning false leaves submit handling to SearchView once the keyboard is
                // hidden.
                return false
            }
        })

        searchView.setOnCloseListener {
            return@setOnCloseListener false
        }

        // Re-expands the search after recreation and refills its text without submitting.
        // restoreSearchFocus turns the resulting change callback into a no-op.
        if (searchOpened) {
            searchItem.expandActionView()
            searchView.setQuery(searchQuery, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_route_list_free, container, false)

        val contentView = rootView.findViewById<View>(R.id.content)
        val progressView = rootView.findViewById<View>(R.id.progress)
        val errorView = rootView.findViewById<View>(R.id.progress_error)
        val emptyView = rootView.findViewById<View>(R.id.progress_empty)

        // The alert card sits inside the empty view, so it is only seen when lce shows the empty
        // state.
        alertView = emptyView.findViewById<View>(R.id.alert) as AlertView

        val fabAction = rootView.findViewById<FloatingActionButton>(R.id.fab_action)

        recyclerView = contentView as RecyclerView

        val decoration = DividerItemDecoration.Builder().apply {
            context = activity
            this.adapter = this@RouteListFreeFragment.adapter
            drawableRes = R.drawable.divider
        }
        recyclerView.addItemDecoration(DividerItemDecoration(decoration))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(FabScrollListener(fabAction))
        fabAction.setOnClickListener { scrollToTop(fabAction) }
        // Inserts that start at position 0 scroll the list to the top, so new leading rows are
        // visible.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (positionStart == 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
        })

        // Receives the content, progress, error and empty views found above; showModel and
        // showLoading switch between them through it.
        lce = LceController(contentView, progressView, errorView, emptyView)
        initSwipeRefresh(rootView)
        // Registers the list, empty and error views as the swipeable children of the refresh
        // layout.
        rootView.findViewById<MultiSwipeRefreshLayout>(R.id.srl_layout_list_refresh)
            .setSwipeableChildren(R.id.content, R.id.progress_empty, R.id.progress_error)
        return rootView
    }

    fun scrollToTop(button: FloatingActionButton) {
        // The button is hidden at once rather than waiting for the scroll listener.
        button.hide()
        recyclerView.smoothScrollToPosition(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_map) {
            // Opens the map with a copy of the default filter whose first property is set to
            // StatusFilter.FREE.
            presenter.router.navigateTo(RouteMapScreen(RouteListFilter.DEFAULT.copy(RouteListFilter.StatusFilter.FREE)))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate, which requires the query key to be present.
        outState.putString(SAVE_SEARCH_QUERY, searchQuery)
        outState.putBoolean(SAVE_SEARCH_OPENED, searchOpened)
        super.onSaveInstanceState(outState)
    }

    override fun hasMenu(): Boolean {
        return true
    }
}

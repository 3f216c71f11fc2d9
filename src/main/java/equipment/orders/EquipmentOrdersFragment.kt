/*
 * Shows the list of equipment-sale orders and acts as the view for a Moxy presenter. The presenter
 * calls back through the EquipmentOrdersView methods, and this fragment draws the list, loading,
 * empty and error states and the toolbar menu. Text typed into the toolbar search is debounced by
 * 100 ms on a main-looper handler before it reaches presenter.search. The search state is saved in
 * the instance-state bundle so the menu can reopen the search after recreation. The filter menu
 * item opens an interval picker. Its result comes back over EventBus, which is registered only
 * between onStart and onStop. The result sets the presenter's filter and then either reruns the
 * search or reloads the list.
 */
package equipment.orders

import android.graphics.PorterDuff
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
import app.navigation.MainNavigator
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.dialog.IntervalPickerFragment
import app.AppComponentHolder
import androidx.core.content.ContextCompat
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.net.entity.device.DeviceOrder
import com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails.EquipmentOrderDetailsFragment
import com.evrevex.mobileagent.ui.feature.equipment_sale.orders.EquipmentOrdersPresenter
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout
import com.evrevex.mobileagent.util.LongInterval
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import model.values.IdGenerator
import moxy.ktx.moxyPresenter
import lce.LceController
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EquipmentOrdersFragment : BaseFragment(), EquipmentOrdersView {

    companion object {
        /**
         * The companion object is initialized once, so every instance of this fragment shares one
         * id. Picker results carrying any other id are ignored in onEventMainThread.
         */
        private val intervalRequestCode = IdGenerator.nextId()
    }

    lateinit var eventBus: EventBus
    lateinit var router: MainNavigator
    lateinit var sessionProvider: Provider<*>

    /**
     * Moxy's delegate supplies the presenter and keeps one instance across recreation of the
     * fragment.
     */
    private val presenter by moxyPresenter { AppComponentHolder.component.equipmentOrdersPresenterProvider.get() }

    private var snackbar: Snackbar? = null

    /**
     * Holds the last text sent to search. onQueryTextChange compares against it to drop repeats.
     */
    private var searchQuery = ""
    private var searchOpened = false
    /**
     * When true, the next text-change callback is swallowed once, so rebuilding an open search
     * field does not overwrite the restored query.
     */
    private var skipQueryChange = false
    private var filterActive = false

    /**
     * Used only to debounce search requests, so clearing all of its callbacks cancels only a
     * pending search.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var lceController: LceController
    private lateinit var adapter: OrdersAdapter

    override fun getTitleResId(): Int {
        return R.string.title_equipment_orders
    }

    /**
     * Fills the injected fields from the application component as a side effect. eventBus is
     * lateinit, so it must be set here before onStart registers with it.
     */
    override fun hasPresenter(): Boolean {
        // Dependencies are taken from the application component
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        eventBus = component.eventBusProvider.get()
        router = component.mainNavigatorProvider.get()
        sessionProvider = component.sessionManagerProvider
        return true
    }

    override fun hasMenu(): Boolean {
        return true
    }

    override fun onViewReady() {
        presenter.loadOrders(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back exactly the keys written in onSaveInstanceState.
        savedInstanceState?.run {
            searchQuery = getString("search_query")!!
            searchOpened = getBoolean("search_opened")
            if (searchOpened) {
                skipQueryChange = true
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_equipment_orders, menu)

        val filterItem = menu.findItem(R.id.action_filter)
        val filterIcon = filterItem.icon
        // The menu is rebuilt through invalidateOptionsMenu in setFilterActive, so the tint always
        // follows the latest filterActive value.
        if (filterActive) {
            filterIcon?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorOnDark), PorterDuff.Mode.SRC_ATOP)
        } else {
            filterIcon?.clearColorFilter()
        }

        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        // Lets the expanded search field span the whole toolbar width.
        searchView.setMaxWidth(Int.MAX_VALUE)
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
            override fun onQueryTextSubmit(query: String): Boolean {
                ViewUtils.hideKeyboard(activity)
                // Returning false leaves the default submit handling in place after the keyboard
                // is hidden.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (skipQueryChange) {
                    skipQueryChange = false
                    return false
                }
                if (newText == searchQuery) {
                    return false
                }
                // Any pending search is cancelled before a new one is posted. Typing "a", "ab",
                // "abc" within 100 ms therefore sends only search("abc").
                searchQuery = newText
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ presenter.search(newText) }, 100)
                return true
            }
        })

        // Returning true consumes the close button, so SearchView does not apply its default
        // clear-and-collapse.
        searchView.setOnCloseListener { true }

        // Re-expands the search on every menu rebuild when it was open before, and restores its
        // text.
        if (searchOpened) {
            searchItem.expandActionView()
            // Clearing the old menu collapsed its field, which emptied searchQuery and posted an
            // empty search; the presenter still holds the query of the list shown.
            if (searchQuery.isEmpty()) {
                handler.removeCallbacksAndMessages(null)
                searchQuery = presenter.searchQuery
            }
            // Passing false only sets the text without firing a submit.
            searchView.setQuery(searchQuery, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_equipment_orders, container, false)
        val recyclerView = view.findViewById(R.id.recycler_view) as RecyclerView
        val loadingView = view.findViewById<View>(R.id.progress_view)
        val emptyView = view.findViewById<View>(R.id.empty_view)
        val errorView = view.findViewById<View>(R.id.error_view)

        adapter = OrdersAdapter(requireContext())
        adapter.listener = object : OrdersAdapter.OrderClickListener {
            // Opens the details screen, passing the order id as a string along with the class name
            // of the details fragment in its arguments.
            override fun onOrderClick(deviceOrder: DeviceOrder) {
                val orderId = deviceOrder.orderId.toString()
                val fragment = EquipmentOrderDetailsFragment()
                val args = Bundle()
                args.putString("order_id", orderId)
                args.putString("class_name", EquipmentOrderDetailsFragment::class.java.name)
                fragment.arguments = args
                router.navigateToFragment(fragment)
            }
        }

        // The adapter serves as both the divider rule and the divider provider, so divider
        // placement comes from OrdersAdapter.isDividerAfter.
        val builder = DividerItemDecoration.Builder()
        builder.context = activity
        builder.adapter = adapter
        builder.drawableRes = R.drawable.list_decorator_divider
        recyclerView.addItemDecoration(DividerItemDecoration(builder))
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Switches which of the list, loading, error and empty views is visible.
        lceController = LceController(recyclerView, loadingView, errorView, emptyView)

        initSwipeRefresh(view)
        val swipeRefresh = view.findViewById(R.id.srl_layout_list_refresh) as MultiSwipeRefreshLayout
        // Pull-to-refresh works whether the list, the empty view or the error view is showing.
        swipeRefresh.setSwipeableChildren(R.id.recycler_view, R.id.empty_view, R.id.error_view)

        // Opens the create screen by fragment class name through the navigator.
        view.findViewById<View>(R.id.button_new_order).setOnClickListener { router.navigateToFragment(MainNavigator.fragment("app.equipment.create.EquipmentOrderCreateFragment")) }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("search_query", searchQuery)
        outState.putBoolean("search_opened", searchOpened)
        super.onSaveInstanceState(outState)
    }

    /**
     * Dismisses any snackbar still visible from showMessage when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Picker results are delivered only while the fragment is started. A result posted while
        // it is stopped does not reach this subscriber.
        eventBus.register(this)
    }

    override fun onStop() {
        eventBus.unregister(this)
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            // The picker request goes through viewState. showIntervalPicker is OneExecution, so
            // the dialog is not shown again when the view reattaches.
            val viewState = presenter.viewState
            val interval = presenter.resolveInterval()
            viewState.showIntervalPicker(LongInterval(interval.start, interval.end))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Replaces the whole list and redraws it. It then picks a state: content when there are rows;
     * an icon and a fixed message when there are no rows and no query (""); and a bare empty view
     * when a query such as "ab" matched nothing.
     */
    override fun showOrders(models: SearchItems) {
        val query = models.query
        adapter.highlighter.setQuery(query)

        val items = adapter.items
        items.clear()
        items.addAll(models.items)
        adapter.notifyDataSetChanged()

        if (models.items.isNotEmpty()) {
            lceController.showContent()
        } else if (query.isEmpty()) {
            lceController.setEmptyIcon(R.drawable.ic_message_widget_empty_list)
            lceController.setEmptyText("Отсутствуют заявки на продажу оборудования")
            lceController.showEmpty()
        } else {
            // Clears the icon and text that the no-query branch may have set earlier.
            lceController.setEmptyIcon(0)
            lceController.setEmptyText(null)
            lceController.showEmpty()
        }
    }

    override fun showLoading() {
        lceController.showLoading()
    }

    override fun hideLoading() {
        lceController.hideLoading()
    }

    override fun setFilterActive(active: Boolean) {
        // Stores the flag, then rebuilds the menu so onCreateOptionsMenu retints the filter icon.
        filterActive = active
        requireActivity().invalidateOptionsMenu()
    }

    override fun showMessage(message: String) {
        // Dismisses the previous snackbar first, so only one message shows at a time.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun showIntervalPicker(interval: LongInterval) {
        IntervalPickerFragment.newInstance(intervalRequestCode, interval).show(parentFragmentManager, null)
    }

    /**
     * Runs on the main thread because it touches the presenter and the view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(args: IntervalPickerFragment.IntervalArgs) {
        if (args.requestId == intervalRequestCode) {
            val presenter = presenter
            presenter.filter = EquipmentOrdersPresenter.Filter(args.interval)
            // Sent through viewState so the active-filter flag is kept for reattached views. It is
            // true whenever the chosen interval gives a filter different from DEFAULT.
            presenter.viewState.setFilterActive(presenter.filter != EquipmentOrdersPresenter.Filter.DEFAULT)
            // A query of two or more characters reruns the search under the new filter; "ab" calls
            // search("ab"). A query of "" or "a" reloads the plain list with loadOrders(false).
            if (presenter.searchQuery.length > 1) {
                presenter.search(presenter.searchQuery)
                return
            }
            presenter.loadOrders(false)
        }
    }
}

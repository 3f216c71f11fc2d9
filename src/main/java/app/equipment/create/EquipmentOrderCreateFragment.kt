/*
 * Hosts a three-step order creation flow as non-swipeable tabs whose child fragments come from
 * ViewPagerAdapter by position. The enabled and selected flags of each tab live in tabs. The
 * presenter updates them through updateTabStates, and updateTabLayout pushes them to the tab
 * strip. Both tabs and the current page survive recreation through the saved-state bundle. While
 * started, the fragment listens on the EventBus: an IdHolder event jumps to the page after its id,
 * and a dialog result carrying requestId exits through the router. Back presses are always
 * consumed and replaced by a confirmation dialog.
 */
package app.equipment.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import org.greenrobot.eventbus.EventBus
import model.values.IdGenerator
import model.values.IdHolder
import app.AppComponentHolder as App
import app.dialog.AlertDialogFragment
import app.lorvolia.summary.SummaryFragment2
import javax.inject.Provider as InstanceProvider
import lce.LceController
import app.list.TabPagerAdapter
import app.list.TabPagerAdapter.TabInfo
import app.model.Content
import app.ui.BaseFragment
import app.navigation.Router
import app.subscriber.SubscriberSearchFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.StateModel
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.EquipmentOrderCreatePresenter
import com.evrevex.mobileagent.ui.widget.CustomViewPager
import com.evrevex.mobileagent.ui.widget.FixedTabLayout
import lorvolia.EquipmentListFragment
import moxy.ktx.moxyPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class EquipmentOrderCreateFragment : BaseFragment(), EquipmentOrderCreateView {

    /**
     * presenterProvider must already be assigned when the Moxy delegate calls this lambda,
     * otherwise the lateinit access throws.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    lateinit var bus: EventBus
    lateinit var router: Router
    lateinit var presenterProvider: InstanceProvider<EquipmentOrderCreatePresenter>

    lateinit var viewPager: CustomViewPager
    lateinit var viewPagerAdapter: ViewPagerAdapter
    lateinit var tabLayout: FixedTabLayout

    lateinit var tabs: ArrayList<TabInfo>

    /**
     * Pulls dependencies from the app component into the lateinit fields and returns true. Until
     * it runs, bus, router and presenterProvider are unset, and touching them throws
     * UninitializedPropertyAccessException.
     */
    override fun hasPresenter(): Boolean {
        val component = App.component
        tracker = component.analyticsProvider.get()
        eventSubscriber = component.eventSubscriberProvider.get()
        bus = component.eventBusProvider.get()
        router = component.mainNavigatorProvider.get()
        presenterProvider = component.equipmentOrderCreatePresenterProvider
        return true
    }

    override fun getTitleResId() = R.string.title_equipment_sale_create

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh screen builds tabs at positions 0, 1 and 2, and only the first gets true as its
        // last argument. A recreated screen restores the saved list instead, and !! throws if the
        // bundle lacks it.
        tabs = if (savedInstanceState == null) {
            arrayListOf(
                TabInfo(0, R.drawable.ic_client, getString(R.string.tab_subscriber), true),
                TabInfo(1, R.drawable.ic_order, getString(R.string.tab_equipment_list), false),
                TabInfo(2, R.drawable.ic_document, getString(R.string.tab_summary), false),
            )
        } else {
            savedInstanceState.getParcelableArrayList<TabInfo>(BUNDLE_TABS)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_view_pager, container, false)

        // Fails early when the fragment is not attached to a context
        requireContext()
        // Each entry in tabs is added to the adapter before the pager and the tab strip are wired
        // to it.
        viewPagerAdapter = ViewPagerAdapter(childFragmentManager).also {
            for (tab in tabs) {
                it.addTab(tab)
            }
            it.notifyDataSetChanged()
        }

        viewPager = view.findViewById(R.id.view_pager)
        viewPager.apply {
            // Swiping is off, so page changes come from code such as the IdHolder handler,
            // restored state or the tab strip.
            setSwipeable(false)
            adapter = viewPagerAdapter
        }

        tabLayout = view.findViewById(R.id.pager_sliding_tabs)
        tabLayout.apply {
            tabLayoutResId = R.layout.tab
            tabTitleResId = android.R.id.text1
            tabIconResId = android.R.id.icon
            setDistributeEvenly(true)
            setViewPager(this@EquipmentOrderCreateFragment.viewPager)
        }

        // The saved page is restored without animation, and getInt yields 0 if the key is missing.
        if (savedInstanceState != null) {
            val position = savedInstanceState.getInt("current_tab")
            viewPager.setCurrentItem(position, false)
        }
        // Pushes the initial or restored tab flags into the freshly built tab strip.
        updateTabLayout()

        LceController(
            view.findViewById(R.id.swipe_refresh_layout),
            view.findViewById(R.id.loadingView),
            view.findViewById(R.id.errorView),
            view.findViewById(R.id.contentView)
        )

        return view
    }

    /**
     * Example: an event with id 1 selects position 2, the third tab. The id is not range-checked
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IdHolder) {
        viewPager.setCurrentItem(event.id + 1, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreate and onCreateView.
        outState.putInt("current_tab", viewPager.currentItem)
        outState.putParcelableArrayList(BUNDLE_TABS, tabs)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so both EventBus handlers receive events only
        // while the fragment is started.
        bus.register(this)
        setActive(true)
    }

    override fun onStop() {
        setActive(false)
        bus.unregister(this)
        super.onStop()
    }

    /**
     * Each tab takes its flags from the map entry keyed by its position, or from a default
     * StateModel when the presenter sent none, and enabled is the inverse of disabled. Example: a
     * map whose only key is 1, marked disabled, leaves tab 1 disabled and gives tabs 0 and 2 the
     * default model's flags.
     */
    override fun updateTabStates(model: Content<Map<Int, StateModel>>) {
        for (tab in tabs) {
            val state = model.data.getOrDefault(
                key = tab.position,
                defaultValue = StateModel(),
            )

            // find returns the first tab with that position, which is the loop's current tab when
            // positions are unique.
            tabs.find { it.position == tab.position }?.apply {
                enabled = !state.disabled
                selected = state.checked
            }
        }

        updateTabLayout()
    }

    /**
     * Always returns true, so the back press is consumed. Leaving happens only when the dialog's
     * result event comes back with requestId.
     */
    override fun isBackPressHandled(): Boolean {

        val args = Bundle()
        // requestId lets the result handler tell this dialog's result apart from other results on
        // the bus.
        args.putInt("id", requestId)
        args.putCharSequence("message_string", getString(R.string.dialog_message_equipment_data_will_lost))
        args.putBoolean("double_button", true)
        args.putString("positive_text", getString(R.string.yes))
        args.putString("negative_text", getString(R.string.cancel))

        val dialog = AlertDialogFragment().apply {
            arguments = args
        }
        dialog.show(requireFragmentManager(), "MessageDialog")

        return true
    }

    fun updateTabLayout() {
        for (tab in tabs) {
            tabLayout.updateTabState(tab.position, tab.enabled, tab.selected)
        }
        // invalidate asks the strip to redraw with the new states.
        tabLayout.invalidate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        // Only the id is checked here, so any result event carrying requestId ends the screen.
        if (event.id == requestId) {
            router.exit()
        }
    }

    class ViewPagerAdapter(fm: FragmentManager) : TabPagerAdapter(fm) {

        /**
         * Positions must stay 0 to 2 to match the tabs list, and any other position throws
         * IllegalArgumentException. Each page gets its own class name under class_name.
         */
        override fun createFragment(position: Int): BaseFragment = when (position) {
            0 -> SubscriberSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("class_name", SubscriberSearchFragment::class.java.name)
                }
            }
            1 -> EquipmentListFragment().apply {
                arguments = Bundle().apply {
                    putString("class_name", EquipmentListFragment::class.java.name)
                }
            }
            2 -> SummaryFragment2().apply {
                arguments = Bundle().apply {
                    putString("class_name", SummaryFragment2::class.java.name)
                }
            }
            else -> throw IllegalArgumentException("Unknown position = $position")
        }

    }

    companion object {
        /**
         * Generated once when the companion initialises and shared by all instances of this
         * fragment.
         */
        @JvmField
        val requestId = IdGenerator.nextId()

        private const val BUNDLE_TABS = "tabs"
    }

}

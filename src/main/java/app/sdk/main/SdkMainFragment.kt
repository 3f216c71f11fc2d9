/*
 * Shows a list of service items in a RecyclerView under an LceController and turns each clicked
 * position into a flow. A flow can launch FactoryActivity with fragment extras, push a fragment,
 * add a screen on the local Navigator, or route through MainNavigator. A Moxy MainPresenter, built
 * from the provider field, feeds the items and drives progress, messages and templates through the
 * SdkMainView methods. Dialog results arrive over the EventBus, which is registered from onStart
 * to onStop, and are matched against the two companion ids: a confirmation saves an order, and a
 * cancellation returns to MainActivity. A WebComponentListeners reset listener is held from
 * onCreate to onDestroy.
 */
package app.sdk.main

import app.dialog.AlertDialogFragment
import app.AppComponentHolder
import app.ui.item.GenericValueItem
import model.values.IdGenerator
import commands.Forward as ForwardCommand
import app.navigation.MainNavigator
import app.ui.AppProperties
import app.ui.BaseActivity
import app.ui.BaseFragment
import app.ui.WebComponentScreen as CustomFlowScreen
import app.ui.FragmentScreen
import app.ui.installation.InstallationIntervalsFragment
import lce.LceController
import app.ui2.DividerItemDecoration
import app.webcomponent.WebComponentListeners
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ConfirmResults
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.MainActivity
import com.evrevex.mobileagent.ui.NavItem
import com.evrevex.mobileagent.ui.feature.config.date.ConfigDateFragment
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment
import com.evrevex.mobileagent.ui.feature.sdk.WebComponentActivity
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesFragment
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressFragment
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseFragment
import com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataFragment
import com.evrevex.mobileagent.ui.feature.summary.SummaryFragment
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.moxyPresenter

class SdkMainFragment : BaseFragment(), SdkMainView {

    @Inject
    lateinit var bus: EventBus
    @Inject
    lateinit var router: MainNavigator
    @Inject
    lateinit var presenterProvider: Provider<MainPresenter>

    /**
     * Moxy creates the presenter from presenterProvider.get(). Because presenterProvider is
     * lateinit, this factory throws if it runs before hasPresenter or injection has assigned the
     * field.
     */
    val presenter: MainPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Created in onCreateView, so showContent and showItems need the view to exist first.
     */
    private lateinit var lce: LceController
    private lateinit var adapter: ServiceListAdapter
    /**
     * Holds the last snackbar so that a new one, or onDestroy, can dismiss it.
     */
    private var snackbar: Snackbar? = null

    /**
     * The dialog carries cancelDialogId, so a ResultEvent or CancelEvent with that id, handled
     * below, leads to returnToMainScreen.
     */
    override fun showMessage(message: String) {
        val bundle = Bundle().apply {
            putInt("id", cancelDialogId)
            putCharSequence("message_string", message)
            putBoolean("cancel_event", true)
        }
        AlertDialogFragment().apply { arguments = bundle }
            .show(parentFragmentManager, "MessageDialog")
    }

    /**
     * Fills the three dependencies from AppComponentHolder's providers and then reports that a
     * presenter exists.
     */
    override fun hasPresenter(): Boolean {
        bus = AppComponentHolder.component.eventBusProvider.get()
        router = AppComponentHolder.component.mainNavigatorProvider.get()
        presenterProvider = AppComponentHolder.component.mainPresenterProvider
        return true
    }

    override fun showContent() {
        lce.showContent()
    }

    /**
     * Uses the "application_id" argument when present, otherwise the default subtitle;
     * requireArguments throws if the fragment has no arguments.
     */
    override fun getSubtitle(): String =
        requireArguments().getString("application_id") ?: getString(R.string.sdk_main_applications_subtitle)

    /**
     * The id is written into the current fragment's arguments only when that bundle exists. A
     * non-null id also loads the template through that fragment's presenter, with the result
     * handed to onTemplateLoaded on the UI thread. The TemplateFragmentProvider screen is added in
     * every case, even with no current fragment or a null id.
     */
    override fun openTemplate(template: Long?) {
        val webComponentFragment = navigator.currentFragment
        if (webComponentFragment != null) {
            webComponentFragment.arguments?.putSerializable("template_id", template)
            val webPresenter = webComponentFragment.presenter
            if (template != null) {
                webPresenter.templatesInteractor.getTemplate(template)
                    .continueWith({ task -> webPresenter.onTemplateLoaded(task) }, Task.UI_THREAD_EXECUTOR, null)
            }
        }
        navigator.addScreen(TemplateFragmentProvider(this, template))
    }

    override fun showItems(items: List<GenericValueItem<Any>>) {
        val adapterItems = adapter.items
        // adapter.items is changed in place below, so this copy is the only record of the old
        // contents. Without it, both sides of the diff would be the same list and no updates would
        // be dispatched.
        val oldItems = ArrayList(adapterItems)
        val itemDiffCallback = adapter.diffCallback
        itemDiffCallback.oldItems = oldItems
        adapterItems.apply {
            clear()
            addAll(items)
        }
        itemDiffCallback.newItems = adapterItems
        // For example, old [A, B] and new [B] gives a removal at position 0, provided the callback
        // treats B as the same item.
        DiffUtil
            .calculateDiff(itemDiffCallback)
            .dispatchUpdatesTo(adapter)
        // An empty list switches the LCE to its empty state instead of showing a blank list.
        if (items.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    override fun hasMenu(): Boolean {
        return false
    }

    override fun showProgress(show: Boolean) {
        ViewUtils.showProgress(this, show, getString(R.string.common_please_wait))
    }

    override fun showSnackbar(message: String) {
        // Dismissing first keeps at most one snackbar on screen; requireView throws if the view is
        // gone.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
            .apply { show() }
    }

    /**
     * Kept as a field so the same instance can be removed in onDestroy. Its first call creates the
     * lazy navigator.
     */
    private val resetListener = WebComponentListeners.Listener {
        navigator.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebComponentListeners.addListener(resetListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_sdk_main, container, false)

        val recyclerView = view.findViewById<View>(R.id.recycler_view)
        val loadingView = view.findViewById<View>(R.id.loading_view)
        val errorView = view.findViewById<View>(R.id.error_view)
        val emptyView = view.findViewById<View>(R.id.empty_view)

        // The adapter must exist before the decoration builder, which uses it as the adapter,
        // inset provider and drawable provider.
        adapter = ServiceListAdapter(requireContext()).apply {
            listener = actionListener
        }

        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        decorationBuilder.insetProvider = adapter
        decorationBuilder.drawableProvider = adapter
        decorationBuilder.drawableRes = R.drawable.divider_horizontal_space
        val recyclerDivider = DividerItemDecoration(decorationBuilder)

        // Throws ClassCastException unless R.id.recycler_view in the layout is a RecyclerView.
        with(recyclerView as RecyclerView) {
            addItemDecoration(recyclerDivider)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SdkMainFragment.adapter
            // With clipToPadding off, rows scroll through the padding set below instead of being
            // cut off at it.
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setPadding(resources.getDimensionPixelSize(R.dimen.recycler_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.recycler_padding_top),
                resources.getDimensionPixelSize(R.dimen.recycler_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.recycler_padding_bottom))
        }
        lce = LceController(recyclerView, loadingView, errorView, emptyView)
            .apply {
                setAdapter(this@SdkMainFragment.adapter)
            }

        return view
    }

    /**
     * Pairs with onCreate: the listener is removed and any snackbar still shown is dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebComponentListeners.removeListener(resetListener)
        snackbar?.dismiss()
    }

    /**
     * messageDialogId belongs to the confirmation dialog from position 7. Its result shows
     * progress, saves an order with empty properties and ConfirmResults.Empty, and passes the task
     * to onApplicationCreated on the UI thread. cancelDialogId belongs to showMessage's dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        if (event.id == messageDialogId) {
            val mainPresenter = presenter
            mainPresenter.viewState.showProgress(true)
            val props = AppProperties.EMPTY
            val interactor = mainPresenter.applicationInteractor
            interactor.saveOrder(props, ConfirmResults.Empty)
                .continueWith({ task -> mainPresenter.onApplicationCreated(task) }, Task.UI_THREAD_EXECUTOR, null)
        } else if (event.id == cancelDialogId) {
            returnToMainScreen()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means dialog events posted while stopped
        // are not handled by this fragment; items reload on every start.
        bus.register(this)
        presenter.loadItems()
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    override fun showMessageDialog(message: Message) {
        // Built from the message's title and text only, under the same tag as the other dialogs.
        AlertDialogFragment.withText(message.title, message.text)
            .show(parentFragmentManager, "MessageDialog")
    }

    // Opens the flow that belongs to the clicked item type
    private val actionListener = object : ServiceListAdapter.ItemClickListener {
        // Branches on the adapter position; position 0 and anything above 12 do nothing.
        override fun onItemClick(position: Int) {
            when (position) {
                // Hosts ConnectionAddressFragment in FactoryActivity. The bundle with empty
                // properties goes in as both fragment arguments and extras under "class_name", and
                // the toolbar is on.
                1 -> {
                    val serviceIntent = Intent(
                        activity,
                        FactoryActivity::class.java
                    )
                    val props = AppProperties.EMPTY
                    val bundle = Bundle()
                    bundle.putParcelable("app_props", props)
                    BaseActivity.putClassNameAndExtras(
                        ConnectionAddressFragment::class.java,
                        bundle,
                        "class_name",
                        serviceIntent,
                        bundle
                    )
                    serviceIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.connection_title))
                    serviceIntent.putExtra("toolbar", true)
                    startActivity(serviceIntent)
                }
                // Contact data form with empty properties, opened with "nav_type" 1 and no
                // "toolbar" extra.
                2 -> {
                    val serviceIntent = Intent(activity, FactoryActivity::class.java)
                    serviceIntent.putExtras(ContactDataFragment.newArguments(AppProperties.EMPTY))
                    serviceIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.sdk_subscriber_title))
                    serviceIntent.putExtra("nav_type", 1)
                    startActivity(serviceIntent)
                }
                // Service selection with empty properties and the toolbar on.
                3 -> {
                    val serviceIntent = Intent(activity, FactoryActivity::class.java)
                    serviceIntent.putExtras(ServicesChooseFragment.createArguments(AppProperties.EMPTY))
                    serviceIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.common_mini_iptv))
                    serviceIntent.putExtra("toolbar", true)
                    startActivity(serviceIntent)
                }
                // Adds an EmptyFragmentProvider screen to this fragment's own navigator, the same
                // as position 10.
                4 -> {
                    navigator.addScreen(EmptyFragmentProvider())
                }
                // Pushed inside this fragment, with "class_name" set in its arguments as position
                // 12 does.
                5 -> {
                    val templatesFragment = TemplatesFragment()
                    val bundle = Bundle()
                    bundle.putString("class_name", TemplatesFragment::class.java.name)
                    templatesFragment.arguments = bundle
                    pushFragment(templatesFragment)
                }
                // SummaryFragment receives its title both as "title_res_id" in the arguments and
                // as the EXTRA_TITLE string.
                6 -> {
                    val serviceIntent = Intent(
                        activity,
                        FactoryActivity::class.java
                    )
                    val props = AppProperties.EMPTY
                    val bundle = Bundle()
                    bundle.putInt("title_res_id", R.string.connect_summary_toolbar_title)
                    bundle.putParcelable("app_props", props)
                    BaseActivity.putClassNameAndExtras(
                        SummaryFragment::class.java,
                        bundle,
                        "class_name",
                        serviceIntent,
                        bundle
                    )
                    serviceIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.connect_summary_toolbar_title))
                    startActivity(serviceIntent)
                }
                // The confirmation dialog has two buttons and is tagged with messageDialogId, so
                // its result reaches the ResultEvent handler, which saves the order.
                7 -> {
                    val bundle = Bundle().apply {
                        putCharSequence(
                            "message_string",
                            "Будет создана заявка на подключение. Продолжить?"
                        )
                        putBoolean("double_button", true)
                        putString("positive_text", getString(R.string.common_ok_btn))
                        putString("negative_text", getString(R.string.common_cancel_btn))
                        putInt("id", messageDialogId)
                    }
                    AlertDialogFragment().apply { arguments = bundle }
                        .show(parentFragmentManager, "MessageDialog")
                }
                8 -> {
                    // Forwards the app-level router to CustomFlowScreen(true) instead of using the
                    // local navigator.
                    router.executeCommands(ForwardCommand(CustomFlowScreen(true)))
                }
                9 -> {
                    val mainPresenter = presenter
                    // Progress is shown until onApplicationCreated handles the saved edit.
                    mainPresenter.viewState.showProgress(true)
                    // Ends in onApplicationCreated, the same handler the confirmed save uses, so
                    // both results are handled in one place.
                    mainPresenter.applicationInteractor.checkOrder()
                        .continueWith({ task -> mainPresenter.onApplicationCreated(task) }, Task.UI_THREAD_EXECUTOR, null)
                }
                10 -> {
                    navigator.addScreen(EmptyFragmentProvider())
                }
                11 -> {
                    val serviceIntent = Intent(activity, FactoryActivity::class.java)
                    // Date config screen titled with the installation date string and the toolbar
                    // on.
                    serviceIntent.putExtras(ConfigDateFragment.createArguments(R.string.sdk_installation_date_title))
                    serviceIntent.putExtra("toolbar", true)
                    startActivity(serviceIntent)
                }
                12 -> {
                    val intervalsFragment = InstallationIntervalsFragment()
                    val bundle = Bundle()
                    bundle.putString("class_name", InstallationIntervalsFragment::class.java.name)
                    intervalsFragment.arguments = bundle
                    pushFragment(intervalsFragment)
                }
            }
        }
    }

    /**
     * Created once, on first use, for this fragment and shared by openTemplate, the item clicks
     * and the reset listener.
     */
    val navigator: Navigator by lazy { Navigator(this) }

    fun returnToMainScreen() {
        // Detaches the WebComponentActivity's navigator before routing, so the main router is not
        // driven through it.
        if (activity is WebComponentActivity) {
            (activity as WebComponentActivity).navigatorHolder.removeNavigator()
        }
        // The route list section goes back to FlatInfoFragment; every other section goes to
        // MY_APPLICATIONS.
        if (NavItem.ItemType.ROUTE_LIST == router.currentType) {
            router.navigateTo(FragmentScreen(FlatInfoFragment::class.java))
        } else {
            router.navigateToType(NavItem.ItemType.MY_APPLICATIONS)
        }
        // CLEAR_TOP brings back an existing MainActivity, then the host activity is finished.
        // requireActivity throws if the fragment is detached.
        val intent = Intent(requireActivity(), MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Only showMessage's dialog reacts to a cancel; a cancelled confirmation dialog changes
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.CancelEvent) {
        if (event.id == cancelDialogId) {
            returnToMainScreen()
        }
    }

    /**
     * Kept in the companion, so every instance compares events against the same two ids, taken
     * once from IdGenerator.
     */
    companion object {
        private val messageDialogId = IdGenerator.nextId()
        private val cancelDialogId = IdGenerator.nextId()
    }
}

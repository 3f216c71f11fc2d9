/*
 * Screen for finding a subscriber before working with their subscription services. The user picks
 * a region, then a search method, then either an address or a single value, and runs the search.
 * Clicks are routed by view id to the presenter, or through presenter.viewState to this fragment's
 * ClientSearchView methods, which open pickers, an editor and address searches. Their results
 * return through onActivityResult and a bus event and are written into presenter.paramsModel.
 * showViewModel, showClient and the progress methods redraw from the presenter's state.
 * hasPresenter must run before the presenter is first created, because createPresenter reads
 * presenterFactory.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.ui.BaseFragment
import app.ui.DisplayFormats
import org.greenrobot.eventbus.EventBus as Bus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import bolts.Task
import app.ui.FragmentScreen
import app.navigation.MainNavigator
import app.AppComponentHolder
import lce.LceController
import search.SearchType
import app.dialog.AlertDialogFragment
import app.clientsearch.ClientSearchViewModel
import app.clientsearch.ClientSearchData
import app.clientsearch2.ClientSearchView
import model.values.IdGenerator
import moxy.ktx.moxyPresenter

import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Address
import com.evrevex.mobileagent.io.model.City
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.Flat
import com.evrevex.mobileagent.io.model.House
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity
import com.evrevex.mobileagent.io.model.StateModel
import com.evrevex.mobileagent.io.model.Street
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod
import com.evrevex.mobileagent.ui.BottomSheetActivity
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity
import com.evrevex.mobileagent.ui.feature.search.SearchActivity
import com.evrevex.mobileagent.ui.feature.search.SearchFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaFragment2
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils

class ClientSearchFragment2 : BaseFragment(), ClientSearchView {

    // region Injections
    lateinit var bus: Bus

    /**
     * These fields and bus are lateinit and are assigned only in hasPresenter, so reading them
     * before that call throws.
     */
    lateinit var router: MainNavigator

    /**
     * Used only by createPresenter to build the presenter from this screen's arguments.
     */
    lateinit var presenterFactory: ClientSearchPresenter.Factory
    // endregion

    // region Views
    private lateinit var lce: LceController
    /**
     * Same view that lce shows as its content, kept typed as ScrollView so that showNotFound can
     * scroll it.
     */
    private lateinit var scrollableView: ScrollView

    private lateinit var searchRegionView: ItemView

    private lateinit var searchMethodView: ItemView
    private lateinit var searchValueView: ItemView

    private lateinit var regionField: TextView
    private lateinit var cityField: TextView
    private lateinit var streetField: TextView
    private lateinit var houseField: TextView
    private lateinit var flatField: TextView

    private lateinit var actionSearchView: View
    private lateinit var searchResultTextView: TextView

    private lateinit var solraLiaView: ItemView
    private lateinit var connectedEquipmentView: ItemView
    private lateinit var serviceChooseView: ItemView
    /**
     * Loading state for the search card alone, built with null error and retry views.
     */
    private lateinit var lceSearch: LceController
    // endregion

    private val itemClickListener = ItemView.ItemClickListener { onItemClick(it) }
    /**
     * One shared listener for the city, street, house and flat fields, which onAddressFieldClick
     * tells apart by view id. The region field gets no listener here.
     */
    private val clickListener = View.OnClickListener { onAddressFieldClick(it) }

    /**
     * Created lazily by moxy through createPresenter. That needs presenterFactory, so hasPresenter
     * has to have run first.
     */
    val presenter by moxyPresenter { createPresenter() }

    /**
     * Pulls every dependency from the app component as a side effect and always returns true.
     * eventSubscriber and tracker are not declared in this class, so they come from BaseFragment.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        bus = component.eventBusProvider.get()
        router = component.mainNavigatorProvider.get()
        // The cast throws ClassCastException if the holder yields any other type.
        presenterFactory = component.clientSearchPresenterFactoryHolder.get() as ClientSearchPresenter.Factory
        return true
    }

    override fun getTitleResId(): Int = R.string.main_menu__client_search

    override fun hasMenu() = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_client_search, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_client_search2, container, false)

        val scrollView = view.findViewById<View>(R.id.scroll)
        // The whole scroll content is swapped with the loading, error and retry views, and
        // showViewModel ends the loading state with showContent.
        lce = LceController(
                scrollView,
                view.findViewById(R.id.loading),
                view.findViewById(R.id.error),
                view.findViewById(R.id.retry))
        // The scroll id must point to a ScrollView, or this cast throws.
        scrollableView = scrollView as ScrollView

        searchRegionView = view.findViewById(R.id.search_region_view)
        searchRegionView.setOnItemClickListener(itemClickListener)

        searchMethodView = view.findViewById(R.id.search_method_view)
        searchMethodView.setOnItemClickListener(itemClickListener)

        searchValueView = view.findViewById(R.id.search_value_view)
        searchValueView.setOnItemClickListener(itemClickListener)

        regionField = view.findViewById(R.id.region)

        cityField = view.findViewById(R.id.city)
        cityField.setOnClickListener(clickListener)

        streetField = view.findViewById(R.id.street)
        streetField.setOnClickListener(clickListener)

        houseField = view.findViewById(R.id.house)
        houseField.setOnClickListener(clickListener)

        flatField = view.findViewById(R.id.flat)
        flatField.setOnClickListener(clickListener)

        actionSearchView = view.findViewById(R.id.action_search_view)
        actionSearchView.setOnClickListener { onSearchClick() }

        searchResultTextView = view.findViewById(R.id.search_result_text_view)

        solraLiaView = view.findViewById(R.id.connected_services_view)
        solraLiaView.setOnItemClickListener { openConnectedServices() }

        connectedEquipmentView = view.findViewById(R.id.connected_equipment_view)
        connectedEquipmentView.setOnItemClickListener { openConnectedEquipment() }

        serviceChooseView = view.findViewById(R.id.service_choose_view)
        // Unlike the other rows, this row gets a plain click listener on the whole view.
        serviceChooseView.setOnClickListener { chooseService() }

        lceSearch = LceController(
                view.findViewById(R.id.card_client_search),
                view.findViewById(R.id.progress_bar),
                null, null)

        return view
    }

    /** The presenter of the search, for the parameters this screen was opened with. */
    fun createPresenter(): ClientSearchPresenter {
        val fragment = this
        // The arguments must hold a ClientSearchParams under "params", as newInstance stores it.
        // With no Bundle, requireArguments throws, and a null value fails this non-null cast.
        val params = fragment.requireArguments().getSerializable("params") as ClientSearchParams
        return fragment.presenterFactory.create(params)
    }

    /** The region, method and value rows: the region's search, the method picker, the value's editor. */
    private fun onItemClick(view: View) {
        when (view.id) {
            R.id.search_region_view -> presenter.showRegionPicker()
            // The picker opens only once the region's methods have loaded.
            R.id.search_method_view -> if (presenter.searchMethods.isNotEmpty()) presenter.viewState.showItems(presenter.searchMethods)
            R.id.search_value_view -> {
                val params = presenter.paramsModel.params
                params.method?.let { presenter.viewState.startSearch(params.value, it) }
            }
        }
    }

    /**
     * Each raw numeric view id selects the SearchType of the address search opened through
     * viewState.showAddress with the current address. Any other id does nothing.
     */
    fun onAddressFieldClick(view: View) {
                val fragment = this
                when (view.id) {
                    2131296440 -> {
                        val presenter = fragment.presenter
                        presenter.viewState.showAddress(presenter.paramsModel.params.address, SearchType.CITY)
                    }

                    2131296609 -> {
                        val presenter = fragment.presenter
                        presenter.viewState.showAddress(presenter.paramsModel.params.address, SearchType.FLAT)
                    }

                    2131296652 -> {
                        val presenter = fragment.presenter
                        presenter.viewState.showAddress(presenter.paramsModel.params.address, SearchType.HOUSE)
                    }

                    2131296936 -> {
                        val presenter = fragment.presenter
                        presenter.viewState.showAddress(presenter.paramsModel.params.address, SearchType.REGION)
                    }

                    2131297067 -> {
                        val presenter = fragment.presenter
                        presenter.viewState.showAddress(presenter.paramsModel.params.address, SearchType.STREET)
                    }

                    else -> {}
                }
    }

    fun onSearchClick() {
        presenter.search(false, true)
    }

    /**
     * Opens the service chooser with the current params. The pick comes back in onActivityResult
     * under REQUEST_ADD_SERVICE.
     */
    fun chooseService() {
        presenter.viewState.searchByParams(presenter.paramsModel.params)
    }

    /**
     * Hands the current params and the target's class name to SolraLiaFragment2 under the same
     * keys newInstance uses, then navigates through the presenter's router.
     */
    fun openConnectedServices() {
                val presenter = this.presenter
                val params: ClientSearchParams = presenter.paramsModel.params
                val fragment = SolraLiaFragment2()
                val bundle = Bundle()
                bundle.putSerializable("params", params)
                bundle.putString("class_name", SOLRA_LIA)
                fragment.arguments = bundle
                presenter.router.navigateToFragment(fragment)
    }

    /**
     * Same hand-off as openConnectedServices, here for ConnectedEquipmentFragment.
     */
    fun openConnectedEquipment() {
                val target = this.presenter
                val params = target.paramsModel.params
                val fragment = ConnectedEquipmentFragment()
                val bundle = Bundle()
                bundle.putSerializable("params", params)
                bundle.putString("class_name", CONNECTED_EQUIPMENT)
                fragment.arguments = bundle
                target.router.navigateToFragment(fragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_client_search_new) {
            // Replaces this screen, rather than stacking a new one, with a fresh fragment built on
            // newly created params, so the current search state is dropped.
            router.replaceScreen(FragmentScreen(newInstance(ClientSearchParams.create())))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so dialog results posted while the fragment
        // is stopped never reach onEventMainThread.
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    /**
     * Any method without its own label, such as UNKNOWN, yields an empty string.
     */
    private fun getMethodHint(method: ClientSearchMethod): String = when (method) {
        ClientSearchMethod.ADDRESS -> getString(R.string.dictionary__address)
        ClientSearchMethod.ACCOUNT -> getString(R.string.dictionary__portal_account_number)
        ClientSearchMethod.APPLICATION_NUMBER -> getString(R.string.dictionary__application_number)
        ClientSearchMethod.SERVICE_NUMBER -> getString(R.string.dictionary__service_number)
        ClientSearchMethod.NONE -> getString(R.string.dictionary__without_binding)
        else -> ""
    }

    /**
     * There are three layouts. ADDRESS shows all five address fields and hides the value row.
     * ACCOUNT, SERVICE_NUMBER and APPLICATION_NUMBER hide the address fields and show the value
     * row titled with the method's hint. Anything else, null included, hides both. Address fields
     * use setVisibleWithLayout, while the value row uses setVisible.
     */
    private fun updateFieldsVisibility(method: ClientSearchMethod?) {
        when (method) {
            ClientSearchMethod.ADDRESS -> {
                ViewUtils.setVisibleWithLayout(regionField, true)
                ViewUtils.setVisibleWithLayout(cityField, true)
                ViewUtils.setVisibleWithLayout(streetField, true)
                ViewUtils.setVisibleWithLayout(houseField, true)
                ViewUtils.setVisibleWithLayout(flatField, true)

                ViewUtils.setVisible(searchValueView, false)
            }
            ClientSearchMethod.ACCOUNT,
            ClientSearchMethod.SERVICE_NUMBER,
            ClientSearchMethod.APPLICATION_NUMBER -> {
                // Not null here, because this branch only matches those three constants.
                val hint = getMethodHint(method!!)
                ViewUtils.setVisibleWithLayout(regionField, false)
                ViewUtils.setVisibleWithLayout(cityField, false)
                ViewUtils.setVisibleWithLayout(streetField, false)
                ViewUtils.setVisibleWithLayout(houseField, false)
                ViewUtils.setVisibleWithLayout(flatField, false)

                searchValueView.setTitle(hint)
                ViewUtils.setVisible(searchValueView, true)
            }
            else -> {
                ViewUtils.setVisibleWithLayout(regionField, false)
                ViewUtils.setVisibleWithLayout(cityField, false)
                ViewUtils.setVisibleWithLayout(streetField, false)
                ViewUtils.setVisibleWithLayout(houseField, false)
                ViewUtils.setVisibleWithLayout(flatField, false)

                ViewUtils.setVisible(searchValueView, false)
            }
        }
    }

    /**
     * Disables the search button while the search card shows its progress bar. hideProgress and
     * showClient enable it again.
     */
    override fun showProgress() {
        actionSearchView.isEnabled = false
        lceSearch.showLoading()
    }

    override fun hideProgress() {
        actionSearchView.isEnabled = true
        lceSearch.hideLoading()
    }

    /**
     * Opens the value editor in FormElementActivity, seeded with the current value and the
     * method's hint. The edited text returns as the "payload" string under REQUEST_FORM_ELEMENT
     * and becomes the params' value.
     */
    override fun startSearch(value: String?, method: ClientSearchMethod) {
        val intent = Intent(activity, FormElementActivity::class.java)

        val args = Bundle()
        args.putString("hint", getMethodHint(method))
        args.putString("value", value)
        args.putString("class_name", FORM_ELEMENT)

        intent.putExtras(args)
        intent.putExtra("nav_type", 1)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.dictionary__number))

        startActivityForResult(intent, REQUEST_FORM_ELEMENT)
    }

    /**
     * Shows the item titles as a single-choice dialog tagged with DIALOG_REQUEST_CODE. The tapped
     * index comes back as a bus event to onEventMainThread, which reads it against
     * presenter.searchMethods, so the list shown must be that list in the same order.
     */
    override fun showItems(data: List<Item>) {
        val items = arrayOfNulls<String>(data.size)
        for (i in 0 until data.size) {
            items[i] = data[i].title
        }

        val args = Bundle()
        args.putCharSequence("title", getString(R.string.dictionary__choose_an_action))
        args.putInt("id", DIALOG_REQUEST_CODE)
        args.putBoolean("single_choice", true)
        args.putCharSequenceArray("items", items)

        val dialog = AlertDialogFragment()
        dialog.setArguments(args)
        dialog.show(requireFragmentManager(), "MessageDialog")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: AlertDialogFragment.ResultEvent) {
        if (result.id != DIALOG_REQUEST_CODE) return

        val which = result.which

        if (which >= 0 && which < presenter.searchMethods.size) {
            val method = ClientSearchMethod.getByName(presenter.searchMethods[which].id)!!
            val paramsModel = presenter.paramsModel
            paramsModel.setMethod(method)

            if (method == ClientSearchMethod.NONE) {
                presenter.openSubscriptionService(SubscriptionServiceData(paramsModel.params))
            }
        }
    }

    /**
     * Only scrolls the screen. The scroll to the bottom is posted to the view's message queue 150
     * ms later.
     */
    override fun showNotFound() {
        // Scroll to the bottom after a short delay
        scrollableView.postDelayed({
            scrollableView.fullScroll(View.FOCUS_DOWN)
        }, 150L)
    }

    /**
     * Without a region, the region row is emptied and the method row, address fields and search
     * button are hidden. With a region, the method row shows the method's label, with the
     * without-binding text for NONE, and the field layout follows the method. Value, search flag,
     * device number and title are applied in both cases, and the main lce then shows its content.
     */
    override fun showViewModel(model: ClientSearchViewModel) {
        val region = model.region

        if (region != null) {
            searchRegionView.setText(region)

            val method = model.method
            searchMethodView.setText(if (method == ClientSearchMethod.NONE) getString(R.string.error__without_binding) else DisplayFormats.getSearchMethodLabel(activity, method))

            ViewUtils.setVisible(searchMethodView, true)
            updateFieldsVisibility(method)

            if (method == ClientSearchMethod.ADDRESS) {
                // In the address layout the region field always gets this fixed StateModel instead
                // of one from the model.
                setFieldState(regionField, model.region, StateModel(false, true, true))
                setFieldState(cityField, model.city, model.cityField)
                setFieldState(streetField, model.street, model.streetField)
                setFieldState(houseField, model.house, model.houseField)
                setFieldState(flatField, model.flat, model.flatField)
            }

            // The button shows only for a real search method. ADDRESS or ACCOUNT shows it, while
            // null, NONE and UNKNOWN hide it.
            val isSearchValid = method != null && method != ClientSearchMethod.NONE && method != ClientSearchMethod.UNKNOWN
            if (isSearchValid) {
                ViewUtils.setVisible(actionSearchView, true)
            } else {
                actionSearchView.visibility = View.GONE
            }
        } else {
            searchRegionView.setText(null)

            searchMethodView.visibility = View.GONE

            updateFieldsVisibility(null)

            actionSearchView.visibility = View.GONE
        }

        searchValueView.setText(model.value)

        // This runs after the visibility is set, so a visible button can still be disabled when
        // the model does not allow a search.
        actionSearchView.isEnabled = model.searchEnabled

        serviceChooseView.setText(model.deviceNumber)
        serviceChooseView.setHint(model.title)

        lce.showContent()
    }

    /**
     * Only the disabled flag of the state is read. The other parts of StateModel have no effect
     * here.
     */
    private fun setFieldState(view: TextView, value: String?, state: StateModel) {
        view.text = value
        view.isEnabled = !state.disabled
    }

    /**
     * Re-enables the search button. A non-empty label is shown in the color whose resource id is
     * carried in data.count, and an empty label hides the text with its layout space. The
     * services, equipment and service-choice rows follow data.enabled together.
     */
    override fun showClient(data: ClientSearchData) {
        actionSearchView.isEnabled = true

        if (JsonStringUtils.isNotEmpty(data.label)) {
            searchResultTextView.text = data.label
            searchResultTextView.setTextColor(ContextCompat.getColor(
                    requireContext(),
                    data.count))
            ViewUtils.setVisibleWithLayout(searchResultTextView, true)
        } else {
            ViewUtils.setVisibleWithLayout(searchResultTextView, false)
        }

        ViewUtils.setVisible(solraLiaView, data.enabled)
        ViewUtils.setVisible(connectedEquipmentView, data.enabled)
        ViewUtils.setVisible(serviceChooseView, data.enabled)

        lceSearch.showContent()
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun hideLoading() {
        lce.hideLoading()
    }

    override fun showError(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Opens ServiceChooseFragment in a bottom sheet, without options menu or search, carrying the
     * params. The args are copied into a second Bundle that also gets the class name. The chosen
     * FixClientInfo returns under REQUEST_ADD_SERVICE.
     */
    override fun searchByParams(params: ClientSearchParams) {
        val intent = Intent(activity, BottomSheetActivity::class.java)

        val args = Bundle()
        args.putBoolean("without_options_menu", true)
        args.putBoolean("without_search", true)
        args.putSerializable("params", params)

        val builderArgs = Bundle()
        builderArgs.putAll(args)
        builderArgs.putString("class_name", ServiceChooseFragment::class.java.name)

        val builder = ArgumentsBuilder.of(builderArgs)
        builder.setTitle(getString(R.string.dictionary__service_choose))
        builder.setNavType()
        intent.putExtras(builder.arguments as Bundle)
        startActivityForResult(intent, REQUEST_ADD_SERVICE)
    }

    /**
     * Only a city search gets a hint. The request code comes from requestCodes for the given type,
     * so onActivityResult can find the type again by reverse lookup. For example, a STREET search
     * starts with 103.
     */
    override fun showAddress(address: Address?, type: SearchType?) {
        val hint: String? = if (type == SearchType.CITY) {
            getString(R.string.dictionary__type_city_or_village)
        } else {
            null
        }

        val intent = Intent(activity, SearchActivity::class.java)

        val args = Bundle()
        args.putParcelable("address", address)
        args.putSerializable("search_type", type)
        // The entity extra is always written as null.
        args.putParcelable("entity", null)
        args.putString("hint", hint)
        args.putString("class_name", SearchFragment::class.java.name)

        intent.putExtras(args)
        intent.putExtra("nav_type", 1)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.dictionary__number))

        startActivityForResult(intent, requestCodes[type]!!)
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is dropped before any params change. The
     * two fixed codes handle the value editor and the service choice. Every other code is looked
     * up among the address request codes, and an unknown code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_FORM_ELEMENT -> {
                val value = data!!.getStringExtra("payload")
                presenter.paramsModel.setValue(value)
            }
            REQUEST_ADD_SERVICE -> {
                // A missing payload gives a null FixClientInfo, which is still passed on together
                // with the params.
                val result = data!!.getSerializableExtra("payload") as FixClientInfo?
                val dataModel = SubscriptionServiceData(presenter.paramsModel.params, result)
                presenter.openSubscriptionService(dataModel)
            }
            else -> {
                // Reverse lookup: 104 gives HOUSE, while a code that is not in the map, such as 7,
                // gives null and nothing happens.
                val type = requestCodes.entries.firstOrNull { it.value == requestCode }?.key
                if (type != null) {
                    val intent = data!!
                    when (type) {
                        SearchType.REGION -> {
                            val region = getEntityExtra(intent) as Region?
                            val paramsModel = presenter.paramsModel
                            paramsModel.setRegion(region)
                            val params = paramsModel.params
                            // After the region is set, the search methods are loaded again for the
                            // updated params, and the outcome is handed to
                            // presenter.onMethodsLoaded on the UI thread executor.
                            presenter.interactor.load(params).continueWith({ presenter.onMethodsLoaded(it) }, Task.UI_THREAD_EXECUTOR)
                        }
                        // When the result carries a simple directory entity, getEntityExtra
                        // returns null, so the city, street and house setters receive null in that
                        // case.
                        SearchType.CITY -> presenter.paramsModel.setCity(getEntityExtra(intent) as City?)
                        SearchType.STREET -> presenter.paramsModel.setStreet(getEntityExtra(intent) as Street?)
                        SearchType.HOUSE -> presenter.paramsModel.setHouse(getEntityExtra(intent) as House?)
                        SearchType.FLAT -> {
                            // A flat can arrive as a simple directory entity, whose name is used,
                            // or as a Flat payload, whose entityName is used. With neither, the
                            // flat is set to null.
                            val simpleFlat = intent.getParcelableExtra<SimpleDirectoryEntity>("simple_directory_entity")
                            if (simpleFlat != null) {
                                presenter.paramsModel.setFlat(simpleFlat.name)
                            } else {
                                val flat = getEntityExtra(intent) as Flat?
                                presenter.paramsModel.setFlat(flat?.entityName)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Taken from IdGenerator when the class loads, so this dialog's results can be told apart
         * from other AlertDialogFragment events on the bus.
         */
        private val DIALOG_REQUEST_CODE = IdGenerator.nextId()

        /** The value's editor, named by class name while it is not in the build. */
        private const val FORM_ELEMENT = "com.evrevex.mobileagent.ui.feature.common.FormElementFragment"

        private const val SOLRA_LIA = "com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaFragment2"
        private const val CONNECTED_EQUIPMENT = "com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentFragment"

        /**
         * Fixed codes for the editor and the service chooser. They differ from the address codes,
         * so the reverse lookup in onActivityResult never matches them.
         */
        private const val REQUEST_FORM_ELEMENT = 1
        private const val REQUEST_ADD_SERVICE = 2

        private const val REQUEST_REGION = 101
        private const val REQUEST_CITY = 102
        private const val REQUEST_STREET = 103
        private const val REQUEST_HOUSE = 104
        private const val REQUEST_FLAT = 105

        /**
         * One code per address level. The values must stay distinct, because onActivityResult maps
         * a code back to its type.
         */
        private val requestCodes = hashMapOf(
                SearchType.REGION to REQUEST_REGION,
                SearchType.CITY to REQUEST_CITY,
                SearchType.STREET to REQUEST_STREET,
                SearchType.HOUSE to REQUEST_HOUSE,
                SearchType.FLAT to REQUEST_FLAT)

        /**
         * Stores the params under "params", which createPresenter reads back, and this class's
         * name under "class_name". The params should not be null, because createPresenter casts
         * them to a non-null type.
         */
        fun newInstance(params: ClientSearchParams?): ClientSearchFragment2 {
            val fragment = ClientSearchFragment2()
            val args = Bundle()
            args.putSerializable("params", params)
            args.putString("class_name", fragment::class.java.name)
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns the "payload" parcelable, or null whenever the result carries a simple directory
         * entity, so a caller gets at most one of the two.
         */
        private fun getEntityExtra(data: Intent): Parcelable? {
            if (data.getParcelableExtra<SimpleDirectoryEntity>("simple_directory_entity") != null) {
                // a simple directory entity is read by the caller
                return null
            }
            return data.getParcelableExtra("payload")
        }
    }

}

/*
 * Shows the configuration of one service as a list and opens a screen for result when a row is
 * tapped, feeding each returned choice back into the presenter's model. The presenter is built
 * from the "service_type" argument and pushes list state to setData, which diffs it into
 * ServiceAdapter and switches the LceController between content and empty. Row taps map to
 * ServiceAction values; each opens a search, technologies, options, keys or paid-status screen
 * under its own request code. onActivityResult routes results by request code to the presenter's
 * interactor or application model and then refreshes the view.
 */
package com.evrevex.mobileagent.ui.feature.config.service

import lce.LceController

import app.AppComponentHolder

import app.ui.DisplayFormats
import app.ui.BaseFragment
import app.ui.item.GenericValueItem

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

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Service
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.TariffPlan
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.ui.BottomSheetActivity
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.options.OptionsFragment
import com.evrevex.mobileagent.ui.feature.search.SearchActivity
import com.evrevex.mobileagent.ui.feature.tariffs.TariffsFragment
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesFragment
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.PluralUtils
import com.evrevex.mobileagent.util.ViewUtils as U

import app.documents.ui.ServiceTypeListFragment as ChoiceFragment
import app.dialog.AlertDialogFragment
import serviceconfig.ServiceView
import serviceconfig.ServiceViewState
import app.ui.item.ParcelableItem as SelectableItem

import javax.inject.Inject

import moxy.ktx.moxyPresenter

class ServiceFragment : BaseFragment(), ServiceView {

    /**
     * Created by presenterFactory with serviceTypeInfo, so presenterFactory must be assigned (see
     * hasPresenter) before this delegate is first read.
     */
    val presenter: CommonServicePresenter by moxyPresenter {
        presenterFactory.create(serviceTypeInfo)
    }
    /**
     * Maps a row position to the ServiceAction whose ordinal equals it, so adapter rows must
     * follow the enum's declaration order; position 0 is the first constant, and a position with
     * no matching constant is ignored.
     */
    private val itemListener = object : ServiceAdapter.ItemActionListener {
        override fun onItemSelected(position: Int) {
            val action = ServiceAction.values().find { it.ordinal == position } ?: return
            when (action) {
                ServiceAction.Search -> presenter.viewState.openSearch(presenter.serviceTypeInfo)
                ServiceAction.Technologies -> presenter.viewState.openTechnologies(presenter.serviceTypeInfo)
                ServiceAction.Options -> presenter.viewState.openOptions(presenter.serviceTypeInfo)
                ServiceAction.Paid -> {
                    // Builds the two paid-state options, whose ids are the strings "true" and
                    // "false"; onActivityResult parses the chosen id back into a Boolean.
                    val items = listOf(true, false).map {
                        SelectableItem(it.toString(), DisplayFormats.getPaidText(presenter.context, it), false)
                    }
                    presenter.viewState.showChoiceSheet(items as ArrayList<SelectableItem>)
                }
                ServiceAction.ExternalKeys -> openKeys()
            }
        }
    }
    @Inject
    lateinit var presenterFactory: CommonServicePresenter.CommonServicePresenterFactory
    /**
     * Read lazily from the fragment arguments; requireArguments throws if none were set, and the
     * cast throws if "service_type" is missing.
     */
    private val serviceTypeInfo by lazy {
        requireArguments().getSerializable("service_type") as ServiceTypeInfo
    }
    lateinit var lce: LceController
    lateinit var adapter: ServiceAdapter

    /**
     * adapter and lce are assigned in onCreateView, so this must not be called before the view
     * exists.
     */
    override fun setData(model: ServiceViewState) {
        setToolbarTitle(model.title)
        // Replace the adapter's items and dispatch the difference
        val items = adapter.items
        // The old items are copied first because adapter.items is cleared and refilled in place;
        // without the copy the diff would compare the new list against itself and dispatch no
        // changes.
        val oldItems = ArrayList(items)
        val callback = adapter.diffCallback
        callback.oldItems = oldItems
        items.clear()
        items.addAll(model.items as List<GenericValueItem<*>>)
        callback.newItems = items
        // For example, going from 3 old items to 5 new ones dispatches the inserts and changes
        // DiffUtil finds to the adapter, rather than redrawing the whole list.
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(adapter)
        if (model.items.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    /**
     * The tariff picked in search comes back under REQUEST_CONFIGURE_SERVICE and is saved as the
     * service's tariff.
     */
    override fun openSearch(serviceTypeInfo: ServiceTypeInfo) {
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtras(TariffsFragment.createArguments(serviceTypeInfo.serviceType, serviceTypeInfo.categoryId))
        intent.putExtra("nav_type", 1)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.activity_title_tariffs))
        startActivityForResult(intent, REQUEST_CONFIGURE_SERVICE)
    }

    /**
     * Hosts the choice list fragment in a bottom sheet in single-choice mode; the picked item
     * comes back as the "payload" extra under REQUEST_SERVICE_STATUS_CHOICE.
     */
    override fun showChoiceSheet(items: ArrayList<SelectableItem>) {
        val intent = Intent(activity, BottomSheetActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelableArrayList("items", ArrayList(items))
        bundle.putBoolean("multi_choice", false)
        val sheetArguments = Bundle()
        // The item bundle is merged into the sheet's argument bundle, which also names the
        // fragment class the sheet should host.
        sheetArguments.putAll(bundle)
        sheetArguments.putString("class_name", ChoiceFragment::class.java.name)
        val builder = ArgumentsBuilder.of(sheetArguments)
        builder.setTitle("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435")
        intent.putExtras(builder.arguments as Bundle)
        startActivityForResult(intent, REQUEST_SERVICE_STATUS_CHOICE)
    }

    /**
     * Its request code has no branch in onActivityResult, so returning from options only triggers
     * the listener notification there.
     */
    override fun openOptions(serviceTypeInfo: ServiceTypeInfo) {
        val intent = Intent(activity, FactoryActivity::class.java)
        val serviceType = serviceTypeInfo.serviceType
        val categoryId = serviceTypeInfo.categoryId
        val bundle = Bundle()
        bundle.putSerializable("service_type", serviceType)
        bundle.putInt("service_id", categoryId)
        bundle.putString("class_name", OptionsFragment::class.java.name)
        intent.putExtras(bundle)
        intent.putExtra("nav_type", 1)
        startActivityForResult(intent, REQUEST_CONFIGURE_SERVICE_OPTIONS)
    }

    override fun openTechnologies(serviceTypeInfo: ServiceTypeInfo) {
        val intent = Intent(activity, FactoryActivity::class.java)
        intent.putExtras(TechnologiesFragment.createArguments(serviceTypeInfo))
        intent.putExtra("nav_type", 1)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.title_activity_technologies))
        startActivityForResult(intent, REQUEST_CONFIGURE_TECHNOLOGIES)
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun hideLoading() {
        lce.hideLoading()
    }

    override fun showMessageDialog(builder: AlertDialogFragment.Builder) {
        AlertDialogFragment.fromBuilder(builder).show(parentFragmentManager, ALERT)
    }

    override fun showMessage(message: String?, show: Boolean) {
        U.showProgress(this, show, message)
    }

    /**
     * Fetches the presenter factory from the app component; the presenter delegate reads it, so
     * this has to run before the presenter is first accessed.
     */
    override fun hasPresenter(): Boolean {
        // Injects this fragment's dependencies
        presenterFactory = AppComponentHolder.component.commonServicePresenterFactory
        return true
    }

    override fun hasMenu() = true

    /**
     * Listeners are notified for every returned request, including cancelled ones; only RESULT_OK
     * results for the three codes below change data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data)
        presenter.applicationRepository.notifyListeners()
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CONFIGURE_TECHNOLOGIES -> {
                    // The chosen technology may be null and is passed on as is.
                    val technology = data!!.getSerializableExtra("payload") as Technology?
                    presenter.serviceInteractor.setTechnology(presenter.serviceTypeInfo, technology)
                }
                REQUEST_SERVICE_STATUS_CHOICE -> {
                    val item = data!!.getParcelableExtra<Parcelable>("payload") as SelectableItem
                    // The item id is one of the Boolean strings set in the Paid branch of
                    // itemListener.
                    val paid = PluralUtils.parseBoolean(item.id)
                    val categoryId = presenter.serviceTypeInfo.categoryId
                    // The paid flag is set straight on the application's service object, so
                    // updateView is called next to show the change.
                    val service: Service = presenter.application.getServiceById(categoryId)
                    service.setPaidConfig(paid)
                    presenter.updateView()
                }
                REQUEST_CONFIGURE_SERVICE -> {
                    val tariff = data!!.getSerializableExtra("payload") as TariffPlan?
                    presenter.viewState.showMessage(presenter.context.getString(R.string.message_saving), true)
                    presenter.serviceInteractor.setTariff(presenter.serviceTypeInfo, tariff, presenter.tariffOptions)
                        .continueWith({
                            presenter.viewState.showMessage(null, false)
                            presenter.updateView()
                            null
                        }, bolts.Task.UI_THREAD_EXECUTOR, null)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_service, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Closes the whole host activity, not just this fragment; any other item is left to
            // the superclass.
            R.id.action_close -> {
                requireActivity().finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_list_error, container, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val progressView = view.findViewById<View>(R.id.progress_view)
        val errorView = view.findViewById<View>(R.id.error_view)
        val emptyView = view.findViewById<View>(R.id.empty_view)
        adapter = ServiceAdapter(requireContext()).also { it.itemActionListener = itemListener }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // With clipToPadding off, list items scroll through the bottom padding instead of being
        // cut off at it.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
            resources.getDimensionPixelSize(R.dimen.list_padding_horizontal),
            0,
            resources.getDimensionPixelSize(R.dimen.list_padding_horizontal),
            resources.getDimensionPixelSize(R.dimen.list_padding_bottom)
        )
        // The controller gets the adapter too, alongside the list, progress, error and empty views
        // it switches between.
        lce = LceController(recyclerView, progressView, errorView, emptyView).also { it.setAdapter(adapter) }
        return view
    }

    /**
     * Opens the keys screen for this service's category with a toolbar; its result code has no
     * branch in onActivityResult.
     */
    private fun openKeys() {
        val intent = Intent(activity, FactoryActivity::class.java)
        val categoryId = serviceTypeInfo.categoryId
        val bundle = Bundle()
        bundle.putInt("service_id", categoryId)
        bundle.putString("class_name", com.evrevex.mobileagent.ui.feature.keys.KeysFragment::class.java.name)
        intent.putExtras(bundle)
        intent.putExtra("toolbar", true)
        intent.putExtra("nav_type", 1)
        startActivityForResult(intent, REQUEST_CONFIGURE_KEYS)
    }

    companion object {
        private const val ALERT = "MessageDialog"
        /**
         * Every request code is distinct, so onActivityResult can tell which launched screen a
         * result came from.
         */
        private const val REQUEST_CONFIGURE_SERVICE = 299
        private const val REQUEST_CONFIGURE_TECHNOLOGIES = 280
        private const val REQUEST_CONFIGURE_SERVICE_OPTIONS = 301
        private const val REQUEST_CONFIGURE_KEYS = 601
        private const val REQUEST_SERVICE_STATUS_CHOICE = 701
    }
}

package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ComponentHolder
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.ui.BaseFragment
import decoration.ListItemDecoration
import equipment.ConnectedEquipmentView
import equipment.EquipmentCardAdapter
import items.ListItem
import javax.inject.Inject
import lce.LceController
import moxy.ktx.moxyPresenter

/**
 * The arguments must hold "searchParams" as a ClientSearchParams, or presenter creation throws.
 */
class ConnectedEquipmentFragment : BaseFragment(), ConnectedEquipmentView {

    companion object

    override val titleResId: Int
        get() = R.string.equip_list_title

    @Inject lateinit var presenterFactory: ConnectedEquipmentPresenter.Factory

    /**
     * Created lazily, so inject() must set presenterFactory first.
     */
    private val presenter by moxyPresenter {
        presenterFactory.create(requireArguments().get("searchParams") as ClientSearchParams)
    }

    private lateinit var lce: LceController
    private lateinit var adapter: EquipmentCardAdapter
    private var snackbar: Snackbar? = null

    override fun inject(): Boolean {
        val component = ComponentHolder.component
        preferences = component.preferencesProvider.get()
        analytics = component.analyticsProvider.get()
        presenterFactory = component.connectedEquipmentPresenterFactoryProvider.get()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.lce_recycler, container, false)

        adapter = EquipmentCardAdapter(requireContext())
        adapter.listener = object : EquipmentCardAdapter.Listener {
            // title may be null. Navigation reuses the presenter's searchParams, so the detail
            // screen searches the same client.
            override fun onCardClick(serialNumber: String, title: String?) {
                presenter.router.openConnectedEquipmentDetail(presenter.searchParams, serialNumber, title)
            }
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        with(recyclerView) {
            addItemDecoration(ListItemDecoration(ListItemDecoration.DecorationBuilder().apply {
                context = getActivity()
                stickyHeaders = this@ConnectedEquipmentFragment.adapter
                background = R.drawable.bg_list_divider
                headerDecorIndex = this@ConnectedEquipmentFragment.adapter
            }))
            layoutManager = LinearLayoutManager(getActivity())
            // No padding is set here, unlike the detail screen.
            adapter = this@ConnectedEquipmentFragment.adapter
        }
        val progress = view.findViewById<View>(R.id.progress)
        val error = view.findViewById<View>(R.id.error)
        val empty = view.findViewById<View>(R.id.empty)
        val emptyText = empty.findViewById<TextView>(R.id.empty_text)
        emptyText.setText(R.string.excel_empty_text)

        lce = LceController(recyclerView, progress, error, empty)
        // lce is bound to the adapter, so it sees the notifyDataSetChanged() from showGroups.
        lce.setAdapter(adapter)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed so the last error snackbar does not outlive the fragment.
        snackbar?.dismiss()
    }

    override fun showProgress() {
        lce.showLoading()
    }

    override fun hideProgress() {
        lce.hideLoading()
    }

    override fun showGroups(data: List<ListItem<Any>>) {
        // The whole list is replaced on each call, and an empty list clears it.
        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        // The old snackbar is dismissed first, so at most one shows. requireView() throws if there
        // is no view.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, 0).also { it.show() }
    }

}

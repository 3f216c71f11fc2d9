/*
 * Lists sellers with a search box; picking one sends it back under a result key and closes the
 * activity. hasPresenter must run before the presenter is first used, because it sets
 * presenterProvider, which moxyPresenter's lazy factory reads. onCreateView builds the adapter,
 * decoration, RecyclerView and LceController. Typing is debounced for 300 ms on the main-thread
 * handler before presenter.search runs, and the presenter answers through showSellers, showLoading
 * and showMessage. Pending searches and the snackbar are cleared in onDestroy.
 */
package renmerel.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.ui.BaseFragment
import app.ui2.DividerItemDecoration
import lce.LceController
import watcher.SimpleTextWatcher
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.active_sellers.RenmeRelPresenter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import javax.inject.Provider
import moxy.ktx.moxyPresenter

class RenmeRelFragment : BaseFragment(), RenmeRelView {
    /**
     * The presenter is created lazily, so presenterProvider must be set in hasPresenter() before
     * first use.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    /**
     * Assigned in hasPresenter.
     */
    private lateinit var presenterProvider: Provider<RenmeRelPresenter>
    private lateinit var adapter: RenmeRelAdapter
    private lateinit var lce: LceController

    private lateinit var searchField: EditText

    /**
     * Shared with SearchTextWatcher for debouncing; removing all its callbacks cancels a pending
     * search.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var snackbar: Snackbar? = null

    /**
     * Wraps the private onSellerClick so the adapter sees only the SellerClickListener interface.
     */
    private val sellerSelectedListener = object : RenmeRelAdapter.SellerClickListener {
        override fun onSellerClick(activeSeller: ActiveSeller) {
            this@RenmeRelFragment.onSellerClick(activeSeller)
        }
    }

    override fun hasPresenter(): Boolean {
        AppComponentHolder.component.let {
            eventSubscriber = it.eventSubscriberProvider.get()
            tracker = it.trackerProvider.get()
            presenterProvider = it.renmeRelPresenterProvider
        }
        return true
    }

    /**
     * The query is set before notifyDataSetChanged so rebound rows highlight against the new
     * query; an empty list switches to the empty state.
     */
    override fun showSellers(model: RenmeRelModel) {
        adapter.run {
            highlighter.setQuery(model.searchQuery)
            items.clear()
            items.addAll(model.items)
            notifyDataSetChanged()
        }
        when (model.items.isNotEmpty()) {
            true -> lce.showContent()
            false -> lce.showEmpty()
        }
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showContent() {
        lce.showError()
    }

    /**
     * Dismisses the previous snackbar first, so at most one is shown.
     */
    override fun showMessage(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).apply {
            show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            (activity as? FactoryActivity)?.setupToolbar(toolbar)
        }

        // Keeps the keyboard hidden when the screen opens, even though it has a search field.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_active_sellers, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val loadingView = view.findViewById<View>(R.id.loading_view)
        val emptyView = view.findViewById<View>(R.id.empty_view)
        val errorView = view.findViewById<View>(R.id.error_view)

        adapter = RenmeRelAdapter(requireContext()).apply {
            listener = sellerSelectedListener
        }

        // The decoration gets this adapter so it can ask it for divider placement and item sizes.
        DividerItemDecoration(DividerItemDecoration.Builder().apply {
            context = activity
            adapter = this@RenmeRelFragment.adapter
            drawableRes = R.drawable.list_divider
        })
            .let { recyclerView.addItemDecoration(it) }

        recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@RenmeRelFragment.adapter
            // With clipToPadding off, the top and bottom padding below add space at the list ends
            // but let rows scroll through it.
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setPadding(0, resources.getDimensionPixelSize(R.dimen.margin_base_025x), 0,
                resources.getDimensionPixelSize(R.dimen.margin_base_025x))
        }

        lce = LceController(recyclerView, loadingView, errorView, emptyView).apply {
            setAdapter(adapter)
        }

        searchField = view.findViewById(R.id.search_field)
        // The keyboard action only hides the keyboard and consumes the event; searching already
        // happens from the text watcher.
        searchField.setOnEditorActionListener { _, _, _ ->
            ViewUtils.hideKeyboard(activity)
            true
        }
        val clearSearch = view.findViewById<View>(R.id.clear_search)
        clearSearch.setOnClickListener {
            // Clearing the text fires the watcher, which hides this button and schedules a search
            // with an empty query.
            searchField.setText("")
        }
        // Starts hidden because the field starts empty.
        clearSearch.visibility = View.GONE
        searchField.hint = getString(R.string.picker_search_hint)
        searchField.addTextChangedListener(SearchTextWatcher(clearSearch, this))

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending debounced search so it cannot reach the presenter after destruction.
        handler.removeCallbacksAndMessages(null)
        snackbar?.dismiss()
    }

    override fun hasMenu() = false

    private class SearchTextWatcher internal constructor(
        private val view: View,
        private val fragment: RenmeRelFragment
    ) : SimpleTextWatcher() {
        /**
         * For example, typing "a" then "ab" within 300 ms removes the first post, so only
         * search("ab", false) runs, 300 ms after the last keystroke.
         */
        override fun afterTextChanged(s: Editable) {
            ViewUtils.setVisible(view, !JsonStringUtils.isEmpty(s))
            val query = s.toString()
            fragment.handler.run {
                removeCallbacksAndMessages(null)
                postDelayed({ fragment.presenter.search(query, false) }, 300)
            }
        }
    }

    private fun onSellerClick(activeSeller: ActiveSeller) {
        ViewUtils.hideKeyboard(activity)
        // The arguments must hold ARG_RESULT_KEY, as the bundle from newInstance does; otherwise
        // the !! throws.
        eventSubscriber.send(activeSeller, arguments?.getString(ARG_RESULT_KEY)!!)
        requireActivity().finish()
    }

    companion object RenmeRelFragmentFactory {
        private const val ARG_RESULT_KEY = "result_key"

        /**
         * Returns a Bundle rather than a fragment, holding the result key and this class's name
         * under "class_name".
         */
        fun newInstance(resultKey: String): Bundle {
            return Bundle().apply {
                putString(ARG_RESULT_KEY, resultKey)
                putString("class_name", RenmeRelFragment::class.java.name)
            }
        }
    }
}

/*
 * Help screen that lists actions supplied by a Moxy presenter and reacts when they are tapped.
 * onCreateView builds the RecyclerView with ActionListAdapter, a divider decoration and an
 * LceController. The presenter later calls showItems, which diffs the new list into the adapter
 * and switches between the content and empty states. Taps come back through the listener as the
 * item's first id: 1 opens a URL, 2 starts an email, and an action-view tap on id 2 shows a
 * message dialog.
 */
package app.help

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import lce.LceController
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.help.HelpPresenter
import moxy.ktx.moxyPresenter

public class HelpFragment : BaseFragment(), HelpView {
    /**
     * Pulls the subscriber and tracker from the app component and assigns presenterProvider, which
     * the presenter delegate reads. That lateinit field must therefore be set before the presenter
     * is first accessed, or the access throws.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.subscriberProvider.get()
        tracker = component.trackerProvider.get()
        component.navigatorProvider.get()
        presenterProvider = HelpPresenterFactory.SingletonHolder.INSTANCE
        return true
    }

    /**
     * Created lazily through moxyPresenter from presenterProvider, and cast to HelpPresenter.
     */
    private val presenter: HelpPresenter by moxyPresenter { presenterProvider.get() as HelpPresenter }
    override fun getTitleResId(): Int {
            return 2131821618
        }

    public lateinit var presenterProvider: HelpPresenterFactory
    private lateinit var lceView: LceController
    private lateinit var adapter: ActionListAdapter
    /**
     * The value it receives is the tapped item's first id, so the branches below compare ids, not
     * rows.
     */
    private val listener =
        object : ActionListAdapter.ActionListener {
            override fun onActionClick(position: Int) {
                // Id 1 opens the URL string from resources, id 2 starts an email, and any other id
                // does nothing.
                if (position != 1) {
                    if (position == 2) {
                        val context = this@HelpFragment.requireContext()
                        // A SENDTO intent with a mailto: URI limits the choice to mail apps, and
                        // the EMAIL extra fills in a fixed recipient.
                        val intent = Intent("android.intent.action.SENDTO")
                        intent.setData(Uri.parse("mailto:"))
                        intent.putExtra("android.intent.extra.EMAIL", arrayOf("support@company.example"))

                        // With no app able to handle the intent, the exception is caught and the
                        // tap has no effect.
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // No app can handle the intent; ignore.
                        }
                    }
                } else {
                    val context = this@HelpFragment.requireContext()
                    val address = this@HelpFragment.getString(2131821685)
                    // A string that URLUtil rejects is ignored instead of being parsed into a VIEW
                    // intent.
                    if (URLUtil.isValidUrl(address)) {
                        try {
                            val uri = Uri.parse(address)
                            context.startActivity(Intent("android.intent.action.VIEW", uri))
                        } catch (e: ActivityNotFoundException) {
                            // No app can handle the intent; ignore.
                        }
                    }
                }
            }

            override fun onActionRemove(position: Int) {
                // Only id 2 has an action-view behaviour: a dialog with a resource text and no
                // title, shown under the tag MessageDialog.
                if (position == 2) {
                    AlertDialogFragment.withText(null, this@HelpFragment.getString(2131820940))
                        .show(this@HelpFragment.getParentFragmentManager(), "MessageDialog")
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        val progress: View = view.findViewById(R.id.lce_progress)
        val empty: View = view.findViewById(R.id.emptyView)
        val errorView: View = view.findViewById(R.id.lce_error_view)
        val context: Context = this.requireContext()
        // The listener must be attached here, before any items arrive, so that early taps are not
        // lost.
        adapter = ActionListAdapter(context)
        adapter.listener = listener
        val list: RecyclerView = view.findViewById(R.id.recycler_view)
        // The adapter acts as the decoration's provider, so getItemSize decides which rows get a
        // divider.
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = this.getActivity()
        decorationBuilder.adapter = adapter
        list.addItemDecoration(DividerItemDecoration(decorationBuilder))
        list.setLayoutManager(LinearLayoutManager(this.getActivity()))
        list.setAdapter(adapter)
        // With clipping off, rows scroll through the padding set below instead of being cut at its
        // edge.
        list.setClipToPadding(false)
        list.setScrollBarStyle(33554432)
        list.setPadding(
            this.getResources()
                .getDimensionPixelSize(R.dimen.zero_horizontal_margin),
            this.getResources()
                .getDimensionPixelSize(R.dimen.vertical_margins),
            this.getResources()
                .getDimensionPixelSize(R.dimen.zero_horizontal_margin),
            this.getResources()
                .getDimensionPixelSize(R.dimen.helper_launchpad_bottomLeft_vertical)
        )
        // From here on, lceView switches the list, progress, error and empty views.
        lceView = LceController(list, progress, errorView, empty)
        return view
    }

    override fun showItems(data: List<GenericValueItem<Any>>) {
        val actionAdapter = adapter
        val items = actionAdapter.items
        // Diff the previous items against the new ones and dispatch the changes
        val oldItems = ArrayList(items)
        val diffHelper = actionAdapter.diffHelper
        diffHelper.oldItems = oldItems
        items.clear()
        items.addAll(data)
        // newItems refers to the adapter's own list, which now holds the new data.
        diffHelper.newItems = items
        DiffUtil.calculateDiff(diffHelper).dispatchUpdatesTo(actionAdapter)
        // An empty result shows the empty view instead of an empty list.
        if (!data.isEmpty()) lceView.showContent() else lceView.showEmpty()
    }

    companion object
}

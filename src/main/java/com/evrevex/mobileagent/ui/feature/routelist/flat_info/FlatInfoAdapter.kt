/*
 * Feeds a RecyclerView with the rows of a flat's detail screen, taken from a flat list of
 * GenericValueItem entries, choosing a holder and a binding routine by each entry's viewType. The
 * same viewType values also drive the divider decoration: isDividerAfter and getItemSize look at
 * an item and its neighbours to decide where lines and extra spacing go. Row taps reach
 * ActionListener, which reads the tapped item's first id and asks the presenter behind
 * fragmentWrapper to open comment history, notes or the status chooser. Expanding or collapsing a
 * status row reaches SelectionListener, which hides or shows a flat id and makes the presenter
 * rebuild the list. Both listeners do nothing until the owning screen has set fragmentWrapper and
 * actionHandler, and both index into items, so items must match what the RecyclerView last
 * displayed.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info

import app.ui.holders.AlertItemHolder
import app.ui.holders.ExpandableHolder
import app.ui.holders.FlatInfoHolder
import app.ui.holders.IconRowHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.PaddedTextHolder
import app.ui.holders.TechnologyInfoViewHolder
import app.ui.holders.TwoTextHolder
import app.ui.item.GenericValueItem
import app.order.LookupKey
import app.ui.FragmentScreen
import app.ui2.ActionItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemClickListener
import app.ui2.ItemDiffCallback
import app.ui2.ItemSelectionListener
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.TechnologyInfoModel
import com.evrevex.mobileagent.io.model.routelist.FlatStatus
import com.evrevex.mobileagent.io.model.routelist.FlatStatusComparators
import app.navigation.MainNavigator
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history.CommentHistoryFragment
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history.HouseCommentHistoryFragment
import app.ui.BaseFragment
import com.evrevex.mobileagent.util.ViewUtils
import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.EnumSet

/**
 * View types: 1 and 2 padded text, 3 expandable status, 4 technology info, 5 two-line text,
 * 6 setting row, 7 and 8 icon rows, 11 alert card, 101 and 102 divider layouts.
 */
class FlatInfoAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider, DividerItemDecoration.DecorationProvider {

    /**
     * Read by ActionListener for row clicks; while it is null, clicks are dropped.
     */
    @JvmField var fragmentWrapper: FlatInfoFragmentWrapper? = null
    /**
     * Same type as fragmentWrapper, but read only by SelectionListener; while it is null, expand
     * and collapse changes are ignored.
     */
    @JvmField var actionHandler: FlatInfoFragmentWrapper? = null
    /**
     * Handed to every expandable status holder at creation, so one instance serves all status
     * rows.
     */
    val selectionListener: ItemSelectionListener = SelectionListener()
    val actionListener: ItemClickListener = ActionListener()

    /**
     * Backing data for every callback here; positions given to the listeners and to the divider
     * rules are indexes into this list, so it must change together with the adapter notifications.
     */
    @JvmField val items = ArrayList<GenericValueItem<*>>()
    @JvmField val layoutHelper = ItemDiffCallback()

    /**
     * Pixel sizes are read once from resources when the adapter is built, so they follow the
     * context passed to the constructor.
     */
    val smallPadding = context.resources.getDimensionPixelSize(R.dimen.padding_small)
    val largePadding = context.resources.getDimensionPixelSize(R.dimen.padding_large)
    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels instead of rounding it; the
     * result is the horizontal inset for text, technology and alert rows.
     */
    val sideMargin = context.resources.getDimensionPixelOffset(R.dimen.dialog_rounded_corner_radius)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.getItemViewType()
        val sideMargin = sideMargin
        if (viewType == 1) {
            val value = items[position].value as String
            val viewHolder = holder as PaddedTextHolder
            viewHolder.setText(value)
            viewHolder.setPadding(sideMargin, smallPadding, sideMargin, smallPadding)
        } else if (viewType == 2) {
            val value = items[position].value as String
            val viewHolder = holder as PaddedTextHolder
            viewHolder.setText(value)
            val colorError = context.resources.getColor(R.color.colorError)
            // Holders are pooled per view type, so this error color stays with type 2 holders and
            // does not carry over to type 1 rows, even though both use PaddedTextHolder.
            viewHolder.text.setTextColor(colorError)
            viewHolder.setPadding(sideMargin, 0, sideMargin, 0)
        } else if (viewType == 3) {
            val viewHolder = holder as ExpandableHolder
            val item = items[position]
            val value = item.value as String
            viewHolder.title.setText(value)
            // The expanded flag comes from item.selected, which SelectionListener writes, so a
            // rebind keeps the state; the arrow is turned 180 degrees when expanded and 0
            // otherwise.
            viewHolder.expanded = item.selected
            val angle = if (viewHolder.expanded) 180f else 0f
            viewHolder.arrow.rotation = angle
        } else if (viewType == 4) {
            val info = items[position].value as TechnologyInfoModel
            val viewHolder = holder as TechnologyInfoViewHolder
            // The background is cleared and comment_icon_container is padded before bind runs, so
            // bind works on the already adjusted view.
            ViewCompat.setBackground(viewHolder.itemView, null)
            val technologyContainer = viewHolder.itemView.findViewById<View>(R.id.comment_icon_container)
            technologyContainer.setPadding(sideMargin, largePadding, sideMargin, largePadding)
            viewHolder.bind(info)
        } else if (viewType == 5) {
            val value = items[position].value as Pair<*, *>
            val viewHolder = holder as TwoTextHolder
            // The value is an android.util.Pair, and both halves must be CharSequence or these
            // casts throw.
            val first = value.first as CharSequence
            val second = value.second as CharSequence
            viewHolder.primaryText.text = first
            viewHolder.secondaryText.text = second
        } else if (viewType == 6) {
            val appSetting = items[position].value as LookupKey
            val viewHolder = holder as FlatInfoHolder
            viewHolder.title.text = appSetting.name
            viewHolder.subtitle.text = appSetting.value
            // An inactive setting hides rootView instead of being removed from items, so the
            // positions of later rows stay the same.
            ViewUtils.setVisible(viewHolder.rootView, appSetting.active)
        } else if (viewType == 7) {
            val action = items[position].value as ActionItem
            val viewHolder = holder as IconRowHolder
            val title = action.title
            val color = ContextCompat.getColor(context, R.color.primary_text)
            // mutate gives this row its own drawable state, so tinting it with primary_text does
            // not recolor other users of the same icon resource; a missing resource makes the !!
            // throw.
            val icon = ContextCompat.getDrawable(context, action.iconRes)!!.mutate()
            DrawableCompat.setTint(icon, color)
            viewHolder.title.text = title
            viewHolder.icon.setImageDrawable(icon)
        } else if (viewType == 8) {
            val action = items[position].value as ActionItem
            val viewHolder = holder as IconRowHolder
            val title = action.title
            // Unlike type 7, the action's own drawable is shown as it is, with no tint.
            val actionDrawable = action.icon
            viewHolder.title.text = title
            viewHolder.icon.setImageDrawable(actionDrawable)
        } else if (viewType == 11) {
            val alertItem = items[position].value as AlertItemHolder.AlertModel
            (holder as AlertItemHolder).bind(alertItem)
        }
    }

    /**
     * Types 101 and 102 are only created here; onBindViewHolder has no branch for them, so their
     * layouts are shown as inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1, 2 -> {
                return PaddedTextHolder.create(parent)
            }

            3 -> {
                return ExpandableHolder.create(parent, selectionListener)
            }

            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493140, parent, false)
                val holder = TechnologyInfoViewHolder(view)
                // The technology and two-text rows are marked not clickable, so taps on them have
                // no effect.
                holder.itemView.isClickable = false
                return holder
            }

            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493228, parent, false)
                val holder = TwoTextHolder(view)
                holder.itemView.isClickable = false
                return holder
            }

            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493080, parent, false)
                val holder = FlatInfoHolder(view)
                // The holder is both the click listener of the row view and the relay to
                // actionListener, which receives the tapped position.
                holder.listener = actionListener
                holder.title = view.findViewById<TextView>(2131297112)
                holder.subtitle = view.findViewById<TextView>(2131296498)
                holder.rootView = view.findViewById<View>(2131296306)
                view.setOnClickListener(holder)
                return holder
            }

            7 -> {
                return IconRowHolder.create(parent, actionListener)
            }

            8 -> {
                return IconRowHolder.create(parent, actionListener)
            }

            101 -> {
                val holder = LayoutHolder.create(parent, R.layout.fragment_flat_info_divider_block)
                // 56 dp converted to pixels, for example 112 px at a density of 2, becomes the
                // left margin; the other margins come from a new params object and so stay at
                // zero.
                val horizontalOffset = ViewUtils.dpToPx(context, 56f).toInt()
                val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(horizontalOffset, params.topMargin, params.rightMargin, params.bottomMargin)
                holder.itemView.layoutParams = params
                return holder
            }

            11 -> {
                // The alert card is created with null as the second argument and then inset by
                // sideMargin on both sides; requestLayout makes the changed margins take effect.
                val holder = AlertItemHolder.Factory.create(parent, null)
                val card = holder.alertView.cardView
                val cardParams = card.layoutParams as ViewGroup.MarginLayoutParams
                val margin = sideMargin
                cardParams.setMargins(margin, 0, margin, 0)
                card.requestLayout()
                return holder
            }

            102 -> {
                return LayoutHolder.create(parent, R.layout.fragment_flat_info_divider_decoration)
            }

            else -> {
                // Any other view type value fails here instead of returning a holder.
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    override fun getDividerType(recyclerView: RecyclerView): DividerItemDecoration.DecorationStyle {
        return DividerItemDecoration.DecorationStyle.DIVIDER
    }

    /**
     * Decides whether the decoration draws a divider below the row at position.
     */
    override fun isDividerAfter(recyclerView: RecyclerView, position: Int): Boolean {
        if (position == RecyclerView.NO_POSITION) {
            return false
        }

        // Neighbour types fall back to -1 at either end of the list, so the first row has no
        // previous type and the last row has no next type.
        val viewType = if (position < items.size) items[position].viewType else -1
        val preViewType = if (position == 0) -1 else items[position - 1].viewType
        val nexViewType = if (position < items.size - 1) items[position + 1].viewType else -1
        // setting rows and block dividers never get a divider; a missing next item counts as -1
        return if (viewType == 6 || viewType == 101) {
            false
        } else {
            // && binds tighter than ||, so the first clause reads (type 1 and next is not 11).
            // Example with types [1, 11, 7]: position 0 is type 1 followed by 11 and no clause
            // matches, so no divider; position 1 has next type 7, so it gets a divider; position 2
            // is type 7, so it also gets one.
            viewType == 1 && nexViewType != 11 || nexViewType == 3
                    || viewType == 7 || viewType == 8
                    || nexViewType == 7 || nexViewType == 8
                    || nexViewType == -1
        }
    }

    /**
     * Returns the extra spacing the decoration should apply to the row, or null for none.
     */
    override fun getItemSize(recyclerView: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        if (position == RecyclerView.NO_POSITION) {
            return null
        }

        val viewType = if (position < items.size) items[position].viewType else -1
        val preViewType = if (position == 0) -1 else items[position - 1].viewType
        val nexViewType = if (position < items.size - 1) items[position + 1].viewType else -1
        // spacing depends on the view type and the one before it
        return if (viewType == 2 && preViewType == 4) {
            DividerItemDecoration.ItemSize.MEDIUM
        } else if (viewType == 11 && preViewType != 1) {
            DividerItemDecoration.ItemSize.SMALL
        } else null
    }

    /**
     * Reacts to a status row being expanded or collapsed by changing which flats the presenter
     * hides and then redrawing the whole list.
     */
    private inner class SelectionListener : ItemSelectionListener {
        override fun onSelectionChanged(position: Int, selected: Boolean) {
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val handler = actionHandler ?: return
            val item = items[position]
            // Stored on the item so that onBindViewHolder restores the same arrow state on a later
            // bind.
            item.selected = selected
            val actualTarget = handler.fragment
            val presenter = actualTarget.presenter
            // The first id of the expandable item is used as the flat id; an item with no ids
            // would throw here.
            val flatId = item.ids[0]
            // Expanding removes the id from hiddenFlatIds and collapsing adds it; both then pass
            // flatList through arrangeFlats and hand the result to the view state, which replaces
            // the displayed rows.
            if (selected) {
                presenter.hiddenFlatIds.remove(flatId)
                presenter.viewState.showData(presenter.arrangeFlats(presenter.flatList) as List<GenericValueItem<*>>)
            } else {
                presenter.hiddenFlatIds.add(flatId)
                presenter.viewState.showData(presenter.arrangeFlats(presenter.flatList) as List<GenericValueItem<*>>)
            }
        }
    }

    /**
     * Routes row taps by the first id of the tapped item; ids other than 3, 4, 5 and 6 are
     * ignored.
     */
    private inner class ActionListener : ItemClickListener {
        override fun onItemClick(position: Int, v: View?) {
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            val actionWrapper = fragmentWrapper ?: return
            val item = items[position]
            val ids = item.ids
            if (ids[0] == 4) {
                val presenter = actionWrapper.fragment.presenter
                // A non-null houseGroupId selects the house-level history screen, which takes only
                // the house id; otherwise the flat history gets the house id, flat number and flat
                // id.
                val isHouseCommentHistory = presenter.houseGroupId != null
                val houseId = presenter.houseId
                val router = presenter.router
                if (isHouseCommentHistory) {
                    val historyFragment = HouseCommentHistoryFragment.newInstance(houseId, null, false)
                    val screen = FragmentScreen(historyFragment)
                    router.navigateTo(screen)
                } else {
                    val flatNumber = presenter.flatNumber
                    val flatId = presenter.flat.id
                    val historyFragment = CommentHistoryFragment.newInstance(houseId, flatNumber, flatId, false)
                    val screen = FragmentScreen(historyFragment)
                    router.navigateTo(screen)
                }
            } else if (ids[0] == 5) {
                val presenter = actionWrapper.fragment.presenter
                val isHouseCommentHistory = presenter.houseGroupId != null
                val houseId = presenter.houseId
                val router = presenter.router
                if (isHouseCommentHistory) {
                    val historyFragment = HouseCommentHistoryFragment.newInstance(houseId, null, true)
                    val screen = FragmentScreen(historyFragment)
                    router.navigateTo(screen)
                } else {
                    val flatNumber = presenter.flatNumber
                    val flatId = presenter.flat.id
                    val historyFragment = CommentHistoryFragment.newInstance(houseId, flatNumber, flatId, true)
                    val screen = FragmentScreen(historyFragment)
                    router.navigateTo(screen)
                }
            } else if (ids[0] == 3) {
                val wrapper = actionWrapper.fragment
                // The tapped view is stored on the fragment as anchorView before the chooser is
                // requested.
                wrapper.anchorView = v
                val presenter = wrapper.presenter
                val values = ArrayList<GenericValueItem<*>>()
                val usable: EnumSet<FlatStatus> = FlatStatus.getUsable()
                // The EnumSet is copied into a list because an EnumSet keeps declaration order and
                // cannot be sorted; DropdownComparator then sets the order the chooser receives.
                val sortedStatuses = ArrayList(usable)
                Collections.sort(sortedStatuses, FlatStatusComparators.DropdownComparator())
                for (status in sortedStatuses) {
                    values.add(GenericValueItem(0, status))
                }

                presenter.viewState.showFlatStatusChooser(values)
            } else if (ids[0] == 6) {
                val wrapper = actionWrapper.fragment
                val presenter = wrapper.presenter
                val flatId = presenter.flat.id
                val notesClass = NotesFragment::class.java.name
                val notesFragment = NotesFragment()
                // Arguments go under fixed string keys that NotesFragment must read by the same
                // names; focus_on_input is false and class_name carries the fragment's class name.
                val bundle = Bundle()
                bundle.putString("house_id", presenter.houseId)
                bundle.putString("flat_number", presenter.flatNumber)
                bundle.putString("flat_id", flatId)
                bundle.putBoolean("focus_on_input", false)
                bundle.putString("class_name", notesClass)
                notesFragment.arguments = bundle
                val screen = FragmentScreen(notesFragment)
                presenter.router.navigateTo(screen)
            }
        }
    }
}

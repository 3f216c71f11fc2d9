/*
 * Renders a mixed list of user-profile rows, where each GenericValueItem's viewType picks both the
 * holder built in onCreateViewHolder and the cast of its value in onBindViewHolder. The same
 * viewType, together with the item ids 200 and 201, also sets the divider size and corner rounding
 * that the two decoration provider interfaces ask for at each position. Clicks on the card image,
 * on action rows and on sub-item icons go through handler lambdas that check the position, and
 * then on to the single CardActionListener. Callers fill the items list and must call the
 * adapter's notify methods themselves.
 */
package app.ui.bindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.rounding.RoundMode
import app.rounding.RoundedItemDecoration
import app.ui.holders.ActionViewHolder2
import app.ui.holders.LayoutHolder
import app.ui.holders.TextIconHolder
import app.ui.holders.TwoTextHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemClickListener
import app.ui2.ItemDiffCallback
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils

class UserAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        DividerItemDecoration.DecorationProvider,
        RoundedItemDecoration.RoundModeProvider {

    /**
     * Each item's value must match the cast its viewType gets in onBindViewHolder: a CharSequence
     * for 1 and 2, UserCard for 3, ActionItem for 4, UserRewardTitle for 5, UserRewardItem for 6
     * and UserRewardSubItem for 7.
     */
    val items = ArrayList<GenericValueItem<*>>()
    val touchHelper = ItemDiffCallback()
    /**
     * Wired to action rows (type 4); NO_POSITION, which adapterPosition returns once a holder no
     * longer maps to a row, is dropped so no stale click reaches the listener.
     */
    val itemClickHandler: (Int) -> Unit = { position ->
        if (position != RecyclerView.NO_POSITION) {
            listener?.onActionTwo()
        }
    }
    /**
     * Wired to the type-3 card image and passes no item data.
     */
    private val cardClickHandler: (Int) -> Unit = { position ->
        if (position != RecyclerView.NO_POSITION) {
            listener?.onActionOne()
        }
    }
    private val subItemClickHandler: (Int) -> Unit = { position ->
        if (position != RecyclerView.NO_POSITION) {
            // This cast holds because only SubItemViewHolder calls this handler, and that holder
            // is created only for type 7; a null comment reaches the listener as an empty string.
            val text = (items[position].value as UserRewardSubItem).comment
            listener?.onItemAction(text.orEmpty())
        }
    }

    var listener: CardActionListener? = null

    /**
     * Only type-8 rows get a mode: TOP when the item contains id 200, otherwise BOTTOM when it
     * contains 201, and null for everything else. An item holding both ids gets TOP, because 200
     * is checked first.
     */
    override fun getRoundMode(parent: RecyclerView, position: Int): RoundMode? {
        if (position != RecyclerView.NO_POSITION) {
            // A position past the end of items maps to -1, which matches no type, so the list is
            // never indexed out of range.
            val viewType = if (position < items.size) items[position].viewType else -1
            if (viewType == 8 && items[position].containsId(200)) {
                return RoundMode.TOP
            }
            if (viewType == 8 && items[position].containsId(201)) {
                return RoundMode.BOTTOM
            }
        }
        return null
    }

    /**
     * Example: for a type-2 header followed by a type-8 row with id 200, the header gets SMALL and
     * the type-8 row gets null. The same type-8 row after a type-5 row gets SMALL. At position 0
     * the previous type is -1, which never equals 2.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        if (position != RecyclerView.NO_POSITION) {
            val prevViewType = if (position != 0) items[position - 1].viewType else -1
            val viewType = if (position < items.size) items[position].viewType else -1
            if (viewType == 1 || viewType == 2) {
                return DividerItemDecoration.ItemSize.SMALL
            }
            // items[position] is read only after viewType == 8 matched, which already proves that
            // position is in range.
            if (viewType == 8 && items[position].containsId(200)
                    && prevViewType != 2) {
                return DividerItemDecoration.ItemSize.SMALL
            }
            if (viewType == 4) {
                return DividerItemDecoration.ItemSize.TINY
            }
        }
        return null
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 100 and 101 are static rows, 8 is a layout row with a background
        return when (viewType) {
            100 -> LayoutHolder.create(parent, R.layout.view_user_card)

            101 -> LayoutHolder.create(parent, R.layout.item_header1_back)

            1 -> {
                val holder = TextIconHolder.create(parent, R.layout.item_header1, false)
                holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.textThird))
                // Zeroes the header's left and right padding while keeping its inflated top and
                // bottom padding.
                holder.itemView.setPadding(
                        0, holder.itemView.paddingTop, 0, holder.itemView.paddingBottom
                )
                holder
            }

            2 -> {
                val holder = TextIconHolder.create(parent, R.layout.item_header2, false)
                holder.itemView.setPadding(
                        0, holder.itemView.paddingTop, 0, holder.itemView.paddingBottom
                )
                holder
            }

            3 -> CardViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.view_reward_user_card, parent, false),
                    cardClickHandler
            )

            4 -> ActionViewHolder2(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_action, parent, false),
                    ItemClickListener { position, _ -> itemClickHandler(position) }
            )

            5 -> TwoTextHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_two_text, parent, false))

            6 -> TwoTextHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_two_text_small, parent, false))

            7 -> {
                SubItemViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_reward_sub, parent, false),
                        subItemClickHandler
                )
            }

            8 -> LayoutHolder.create(parent, R.layout.item_footer)
                    .apply {
                        itemView.setBackgroundResource(R.color.card_border_frame)
                    }

            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            100, 101, 8 -> {
            }

            1, 2 -> {
                holder as TextIconHolder

                val item = items[position]
                item as GenericValueItem<CharSequence>
                holder.setTitle(item.value)
            }

            3 -> {
                holder as CardViewHolder

                val item = items[position]
                val userCard = item.value as UserCard

                val context = holder.itemView.context
                val imageLoader = Glide.with(context)

                // Cancels any load still aimed at this recycled ImageView, so an earlier user's
                // image cannot land on this row, even when the new card has no image.
                imageLoader.clear(holder.imageView)

                if (userCard.image != null) {
                    val builder = imageLoader
                            .load(userCard.image)
                            .signature(ObjectKey(userCard.imageSignature ?: ""))
                            .apply(RequestOptions())

                    builder.into(holder.imageView)
                } else {
                    holder.imageView.setImageResource(R.drawable.ic_profile)
                }
                holder.nameView.text = userCard.name
                holder.roleView.text = userCard.role
                holder.orgView.text = userCard.org
            }

            4 -> {
                holder as ActionViewHolder2
                val item = items[position].value as ActionItem

                holder.iconView.setImageResource(R.drawable.ic_chevron_right)
                ViewUtils.setVisible(holder.iconView, true)
                holder.titleView.text = item.title
                val subtitle = item.subtitle
                holder.subtitleView.text = subtitle
                // The subtitle view is shown only when JsonStringUtils.isNotEmpty accepts the
                // subtitle, while the chevron icon above is shown on every action row.
                ViewUtils.setVisibleWithLayout(holder.subtitleView, JsonStringUtils.isNotEmpty(subtitle))
            }

            // Types 5 and 6 share TwoTextHolder and differ only in their layout and model class.
            5 -> {
                holder as TwoTextHolder
                val model = items[position].value as UserRewardTitle

                holder.primaryText.text = model.title
                holder.secondaryText.text = model.value
            }

            6 -> {
                holder as TwoTextHolder
                val model = items[position].value as UserRewardItem

                holder.primaryText.text = model.title
                holder.secondaryText.text = model.value
            }

            7 -> {
                holder as SubItemViewHolder
                val item = items[position].value as UserRewardSubItem

                holder.titleView.text = item.title
                holder.subtitleView.text = item.value

                // The icon's visibility follows whether the comment is non-empty, and the icon is
                // the row's only click target that forwards the comment to onItemAction.
                val hasComment = JsonStringUtils.isNotEmpty(item.comment)
                ViewUtils.setVisible(holder.iconView, hasComment)
            }

            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Only the image is clickable, and it reads adapterPosition at click time, so the reported
     * position stays current after rows move.
     */
    class CardViewHolder(
            view: View,
            private val clickHandler: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        val imageView = view.findViewById<ImageView>(R.id.img_image)
        val nameView = view.findViewById<TextView>(R.id.txt_name)
        val roleView = view.findViewById<TextView>(R.id.txt_role)
        val orgView = view.findViewById<TextView>(R.id.txt_org)

        init {
            imageView.setOnClickListener { clickHandler(adapterPosition) }
        }
    }

    /**
     * Finds its views by the platform ids text1, text2 and icon, so item_reward_sub must contain
     * views with those ids; a click on the icon reports the current adapterPosition.
     */
    class SubItemViewHolder(
            view: View,
            private val clickHandler: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        val titleView = view.findViewById<TextView>(android.R.id.text1)
        val subtitleView = view.findViewById<TextView>(android.R.id.text2)
        val iconView = view.findViewById<View>(android.R.id.icon)

        init {
            iconView.setOnClickListener { clickHandler(adapterPosition) }
        }
    }

    /**
     * onActionOne comes from the card image, onActionTwo from any action row, and onItemAction
     * from a sub-item icon together with that item's comment.
     */
    interface CardActionListener {

        fun onActionOne()

        fun onActionTwo()

        fun onItemAction(text: String)
    }
}

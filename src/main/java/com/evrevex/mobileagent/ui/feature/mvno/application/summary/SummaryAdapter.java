/*
 * Shows the summary rows built by SummaryPresenter in a RecyclerView and supplies the divider
 * rules for them. Each BaseItem's viewType picks its holder: 1 is a header, 2 is a coloured value
 * line, and 3 is an editable key/value row. onCreateViewHolder and onBindViewHolder must agree on
 * that mapping, and any other type throws in both. Taps on type-3 rows go through the shared click
 * listener to the fragment's presenter, which opens the codeword or comment editor with the
 * current value.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.summary;

import android.view.LayoutInflater;

import app.ui.holders.ItemHolder;

import app.ui.item.BaseItem;
import app.ui.item.KeyValueItem;
import app.ui.item.SpannableItem;
import app.ui.item.TitleOnlyItem;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.ui.widget.ItemView;

import java.util.ArrayList;

public final class SummaryAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider, DividerItemDecoration.DecorationProvider {
    /**
     * Null until the owner sets it; while it is null, row taps are ignored, and once set it gives
     * the click listener the fragment's presenter.
     */
    public ItemListener fragmentHolder;
    /**
     * Used here only to resolve the hint string shown on editable rows.
     */
    public final FragmentActivity fragment;
    /**
     * Read by position for types, binding and dividers and never changed in this class, so its
     * order sets row order and divider placement.
     */
    public final ArrayList<BaseItem> items = new ArrayList<>();
    /**
     * Only type-3 holders receive this listener, so a clicked position always belongs to a
     * KeyValueItem row.
     */
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
            if (position != RecyclerView.NO_POSITION && SummaryAdapter.this.fragmentHolder != null) {
                // The id picks the editor: 1 opens the comment editor and 0 the codeword editor,
                // and any other value makes the tap do nothing.
                int actionId = ((KeyValueItem) items.get(position)).titleResId;
                if (actionId == 1) {
                    SummaryPresenter presenter = SummaryAdapter.this.fragmentHolder.fragment.presenter;
                    // The stored application's current comment is handed to the view state, so the
                    // editor starts from what is saved.
                    String oldComment = presenter.application.getComment();
                    presenter.getViewState().launchCommentEdit(oldComment);
                } else if (actionId == 0) {
                    SummaryPresenter presenter2 = SummaryAdapter.this.fragmentHolder.fragment.presenter;
                    String oldCodeword = presenter2.application.getCodeword();
                    presenter2.getViewState().launchCodewordEdit(oldCodeword);
                }
            }
        }
    };

    public SummaryAdapter(FragmentActivity fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's type rather than the item, which works because
        // onCreateViewHolder made the holder for that same type.
        int viewType = holder.getItemViewType();
        if (viewType == 2) {
            ValueViewHolder valueHolder = (ValueViewHolder) holder;
            valueHolder.textView.setText(((SpannableItem) this.items.get(position)).text);
        } else if (viewType == 1) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.textView.setText(((TitleOnlyItem) this.items.get(position)).title);
        } else if (viewType == 3) {
            ItemHolder itemHolder = (ItemHolder) holder;
            KeyValueItem holderItem = (KeyValueItem) this.items.get(position);
            ItemView itemWidget = itemHolder.getItemWidget();
            itemWidget.setTitle(holderItem.key);
            itemWidget.setText(holderItem.value);
            // Every editable row gets the same hint text, whatever its key.
            itemWidget.setHint(this.fragment.getString(2131820985));
        } else {
            // Reached only if an item carries a type other than 1 to 3, which onCreateViewHolder
            // would already have rejected.
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Each item stores its own type, so the list alone decides which holder each position
        // gets.
        return this.items.get(position).viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            int headerViewType = HeaderViewHolder.VIEW_TYPE;
            // The inflated layout must contain android.R.id.text1, because HeaderViewHolder looks
            // that id up and keeps the view.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493144, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 2) {
            int valueViewType = ValueViewHolder.VIEW_TYPE;
            // Like the header layout, this one must expose android.R.id.text1 for ValueViewHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493142, parent, false);
            return new ValueViewHolder(view);
        } else if (viewType == 3) {
            int itemViewType = ItemHolder.VIEW_TYPE;
            // The shared click listener is handed to each editable holder so its taps reach the
            // codeword and comment handling above.
            return ItemHolder.Factory.INSTANCE.create(parent, this.clickListener);
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public final DividerItemDecoration.DecorationStyle getDividerType(RecyclerView rv) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public final DividerItemDecoration.ItemSize getItemSize(RecyclerView rv, int position) {
        // Only the first row is sized MEDIUM; every other position, and NO_POSITION, gets null.
        if (position != RecyclerView.NO_POSITION) {
            if (position == 0) {
                return DividerItemDecoration.ItemSize.MEDIUM;
            }
        }

        return null;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // A divider follows a value row that ends its section
    @Override
    public final boolean isDividerAfter(RecyclerView rv, int position) {
        // Rows are checked against the next row's type. For [header, value, value, header, value],
        // position 2 gets a divider because the next row is a header, and position 4 gets one
        // because it is the last value row; positions 0, 1 and 3 get none.
        if (position != RecyclerView.NO_POSITION) {
            boolean result = false;
            // A position at or past the end gets type -1, so it matches no rule and gets no
            // divider.
            int currentType = (position < this.items.size() ? this.items.get(position).viewType : -1);
            if (position != 0) {
                int previousType = this.items.get(position - 1).viewType;
            }

            int nextType;
            if (position < this.items.size() - 1) {
                nextType = this.items.get(position + 1).viewType;
            } else {
                nextType = -1;
            }

            // A divider goes before every header, after the last row if it is a value line, and
            // between a value line and a following editable row.
            if (nextType == 1 || currentType == 2 && nextType == -1 || currentType == 2 && nextType == 3) {
                result = true;
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Holds the header row's text1 view, which onBindViewHolder fills with a TitleOnlyItem's
     * title.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE;
        public final TextView textView;

        static {
            VIEW_TYPE = 0;
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Holds the value row's text1 view; onBindViewHolder sets the SpannableItem's text on it, so
     * the colour spans show.
     */
    public static final class ValueViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE;
        public final TextView textView;

        static {
            VIEW_TYPE = 0;
        }

        public ValueViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}

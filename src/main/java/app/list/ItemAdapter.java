/*
 * Shows Item titles in a clickable list and highlights where a search query occurs in them. filter
 * stores the query as a literal, case-insensitive pattern and replaces the contents. setItems
 * replaces the contents but keeps the last query, so its titles are still highlighted. Taps go
 * through itemClickListener, which looks up the item and passes it to clickListener.
 */
package app.list;

import androidx.core.content.ContextCompat;

import app.ui.holders.TextViewHolder;

import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ItemAdapter extends RecyclerView.Adapter {
    public final app.ui2.ItemClickListener itemClickListener = new app.ui2.ItemClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
            // Taps are dropped while no clickListener is set or while the holder has no position.
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                Item item = (Item) ItemAdapter.this.items.get(position);
                ItemAdapter.this.clickListener.onItemClick(item);
            }
        }
    };
    public final ArrayList items;
    public ItemClickListener clickListener;
    public final ForegroundColorSpan highlightSpan;
    public String query;
    public Pattern queryPattern;

    public interface ItemClickListener {
        void onItemClick(Item item);
    }

    public ItemAdapter(final FragmentActivity context) {
        this.items = new ArrayList();
        this.highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, 2131099684));
        // The stable ids are the ones produced by getItemId below.
        this.setHasStableIds(true);
    }

    public final void filter(final String query, final List filteredItems) {
        this.query = query;
        // Pattern.quote makes regex characters literal: a query of "a.b" matches only "a.b", never
        // "axb".
        this.queryPattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);

        this.items.clear();
        // A null or empty list, as CollectionUtils.isNotEmpty judges it, leaves the adapter empty.
        if (CollectionUtils.isNotEmpty(filteredItems)) {
            this.items.addAll(filteredItems);
        }

        this.notifyDataSetChanged();
    }

    public final void setItems(final List<Item> newItems) {
        this.items.clear();
        if (CollectionUtils.isNotEmpty(newItems)) {
            items.addAll(newItems);
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from each Item's hashCode.
        return ((Item) this.items.get(position)).hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextViewHolder holder = (TextViewHolder) viewHolder;
        final Item item = (Item) this.items.get(position);
        CharSequence title = item.getTitle();
        // Highlight every occurrence of the query in the title
        if (title != null && !JsonStringUtils.isEmpty(this.query) && this.queryPattern != null) {
            SpannableString title2 = new SpannableString(title);

            Matcher matcher = this.queryPattern.matcher(title);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan ref = this.highlightSpan;
                // Each match gets its own wrapped copy of highlightSpan. Setting one span object
                // again on the same text moves it, so only the last match would stay highlighted.
                title2.setSpan(CharacterStyle.wrap(ref), start, end, 0);
            }

            title = title2;
        }

        holder.getTextView().setText(title);
        // The row view takes its enabled state from the item.
        holder.itemView.setEnabled(item.isEnabled());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TextViewHolder.create(parent, this.itemClickListener);
    }
}

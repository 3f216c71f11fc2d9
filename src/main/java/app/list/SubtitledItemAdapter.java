/*
 * Shows Item rows with a title and an optional subtitle, highlighting query matches in the title.
 * filter is the only loading path: it stores the query as a literal, case-insensitive pattern,
 * replaces the contents and rebinds. Stable ids come from each Item's hashCode. A tap on a row
 * passes its item to clickListener through itemClickListener.
 */
package app.list;

import androidx.core.content.ContextCompat;

import app.ui.holders.ClickableTwoTextHolder;

import views.ViewInflater;

import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubtitledItemAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final app.ui2.ItemClickListener itemClickListener = new app.ui2.ItemClickListener() {
        @Override
        public final void onItemClick(int position, final View view) {
            // Nothing happens while clickListener is null or the holder has lost its position.
            if (SubtitledItemAdapter.this.clickListener != null && position != RecyclerView.NO_POSITION) {
                final Item item = (Item) SubtitledItemAdapter.this.items.get(position);
                SubtitledItemAdapter.this.clickListener.onItemClick(item);
            }
        }
    };
    public SubtitledItemClickListener clickListener;
    public final ForegroundColorSpan highlightSpan;
    public String query;
    public Pattern queryPattern;

    public SubtitledItemAdapter(final FragmentActivity context) {
        this.items = new ArrayList();
        this.highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, 2131099684));
        this.setHasStableIds(true);
    }

    public final void filter(final String query, final List filteredItems) {
        this.query = query;
        // Pattern.quote treats the query literally, and CASE_INSENSITIVE lets "tv" match "TV".
        this.queryPattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);

        this.items.clear();
        // A null or empty list leaves the adapter empty.
        if (CollectionUtils.isNotEmpty(filteredItems)) {
            this.items.addAll(filteredItems);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(final int position) {
        // This id backs setHasStableIds(true) from the constructor.
        return ((Item) this.items.get(position)).hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int n) {
        ClickableTwoTextHolder holder = (ClickableTwoTextHolder) h;
        final Item item = (Item) this.items.get(n);
        CharSequence title = item.getTitle();
        // Highlight every occurrence of the query in the title
        if (title != null && !JsonStringUtils.isEmpty(this.query) && this.queryPattern != null) {
            final SpannableString title3 = new SpannableString(title);
            Matcher matcher = this.queryPattern.matcher(title);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                final Object ref = this.highlightSpan;
                int flags = 0;
                // Each range gets its own wrapped span; attaching highlightSpan itself again would
                // move it rather than add a range. Example: query "ab" in "Abab" gives spans at 0
                // to 2 and 2 to 4.
                title3.setSpan(CharacterStyle.wrap((CharacterStyle) ref), start, end, flags);
            }
            title = title3;
        }
        final String formatString = item.getSubtitle();
        holder.primaryText.setText(title);
        holder.secondaryText.setText((CharSequence) formatString);
        final TextView view = holder.secondaryText;
        // The subtitle collapses when it is empty, as JsonStringUtils.isNotEmpty judges it.
        ViewUtils.setVisibleWithLayout(view, JsonStringUtils.isNotEmpty(formatString));
        // Disabled items render as disabled views.
        holder.itemView.setEnabled(item.isEnabled());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = ViewInflater.inflate(parent, 2131493126, parent, false);
        ClickableTwoTextHolder holder = new ClickableTwoTextHolder(view);
        holder.listener = this.itemClickListener;
        holder.primaryText = view.findViewById(android.R.id.text1);
        holder.secondaryText = view.findViewById(android.R.id.text2);
        // The whole row is the click target, and the holder forwards taps to itemClickListener.
        view.setOnClickListener(holder);
        return holder;
    }

    public interface SubtitledItemClickListener {
        void onItemClick(Item n);
    }
}

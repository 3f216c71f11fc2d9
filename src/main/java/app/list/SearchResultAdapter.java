/*
 * Shows IdTitlePair search results and highlights the query inside each title. filter is the only
 * loading path: it stores the query as a literal, case-insensitive pattern and replaces the list.
 * onCreateViewHolder makes the whole row the click target, and a tap passes the result to
 * clickListener.onItemSelected.
 */
package app.list;

import androidx.core.content.ContextCompat;

import app.ui.holders.ClickableTextHolder;

import app.ui.item.IdTitlePair;

import views.ViewInflater;

import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ItemClickListener;

import com.evrevex.mobileagent.ui.feature.search.SearchItemClickHandler;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    public final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
            // Taps are ignored while no handler is set or the holder is unbound.
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                final IdTitlePair item = (IdTitlePair) items.get(position);
                clickListener.onItemSelected(item);
            }
        }
    };
    public final ArrayList items = new ArrayList();
    public SearchItemClickHandler clickListener;
    public final ForegroundColorSpan highlightSpan;
    public String query;
    public Pattern queryPattern;

    public SearchResultAdapter(final FragmentActivity context) {
        this.highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, 2131099684));
    }

    public final void filter(final String query, final List filteredItems) {
        this.query = query;
        // Pattern.quote keeps characters such as "+" or "*" literal, so a query like "c++"
        // compiles and matches only that text.
        this.queryPattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);

        this.items.clear();
        if (CollectionUtils.isNotEmpty(filteredItems)) {
            items.addAll(filteredItems);
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        final ClickableTextHolder textHolder = (ClickableTextHolder) h;
        IdTitlePair item = (IdTitlePair) this.items.get(i);
        CharSequence title = item.title;
        // Highlight every occurrence of the query in the title
        if (title != null && !JsonStringUtils.isEmpty(this.query) && this.queryPattern != null) {
            final SpannableString title2 = new SpannableString(title);
            final Matcher matcher = queryPattern.matcher(title);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                final Object ref = this.highlightSpan;
                int flags = 0;
                // A fresh wrapper per match is needed, because reusing one span object on the same
                // text moves it instead of adding a range. Example: "net" in "Internet" highlights
                // indexes 5 to 8.
                title2.setSpan(CharacterStyle.wrap((CharacterStyle) ref), start, end, flags);
            }
            title = title2;
        }
        textHolder.titleText.setText((CharSequence) title);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = ViewInflater.inflate(parent, 2131493125, parent, false);
        ClickableTextHolder textHolder = new ClickableTextHolder(view);
        textHolder.clickListener = this.itemClickListener;
        textHolder.titleText = view.findViewById(android.R.id.text1);
        // The whole row is clickable, and the holder forwards taps to itemClickListener.
        view.setOnClickListener(textHolder);
        return textHolder;
    }
}

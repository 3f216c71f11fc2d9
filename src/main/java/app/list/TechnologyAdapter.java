/*
 * Shows TechnologyItem titles as a single-type list and passes row clicks back as the clicked
 * item. onCreateViewHolder gives each text holder the shared clickListener, which looks up the
 * item by position and calls listener.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.TextViewHolder;

import app.ui.item.GenericValueItem;

import app.ui2.ItemClickListener;

import com.evrevex.mobileagent.io.model.TechnologyItem;

import java.util.ArrayList;

public final class TechnologyAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case clicks are dropped.
     */
    public com.evrevex.mobileagent.ui.feature.technologies.OnTechnologyClickListener listener;
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // NO_POSITION is ignored because it cannot index items.
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            TechnologyItem item = (TechnologyItem) ((GenericValueItem) items.get(position)).value;
            listener.onTechnologyClick(item);
        }
    };
    /**
     * Raw list of GenericValueItem whose viewType must be 1 and whose value is a TechnologyItem;
     * callers fill it directly and must notify the adapter of changes.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((GenericValueItem) items.get(position)).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            TechnologyItem item = (TechnologyItem) ((GenericValueItem) items.get(position)).value;
            ((TextViewHolder) holder).getTextView().setText(item.getTitle());
        } else {
            // Only type 1 is supported, both here and in onCreateViewHolder.
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return TextViewHolder.create(parent, clickListener);
        }

        throw new IllegalStateException("Unknown viewType");
    }

}

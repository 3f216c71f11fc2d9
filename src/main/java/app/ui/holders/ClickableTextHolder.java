/*
 * A single-title row whose title sits under `android.R.id.text1`. Build it with `create`, because
 * the bare constructor leaves `titleText` and `clickListener` null and registers no click handler.
 * Clicks on the item view reach `onClick`, which passes the adapter position and view to the
 * listener.
 */
package app.ui.holders;

import app.ui2.ItemClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickableTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public ItemClickListener clickListener;
    public TextView titleText;

    public ClickableTextHolder(View view) {
        super(view);
    }

    /** A one-line row (item_search_result) whose whole row reports its clicks to the listener. */
    public static ClickableTextHolder create(ViewGroup parent, ItemClickListener listener) {
        // Inflating against the parent without attaching gives the view the parent's layout
        // params, and RecyclerView attaches the view itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493125, parent, false);
        ClickableTextHolder holder = new ClickableTextHolder(view);
        holder.clickListener = listener;
        holder.titleText = view.findViewById(android.R.id.text1);
        view.setOnClickListener(holder);
        return holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemClickListener listener = this.clickListener;
        // No listener means the click is ignored; otherwise the current adapter position is
        // reported, which RecyclerView gives as `NO_POSITION` during pending layout changes.
        if (listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            listener.onItemClick(adapterPosition, view);
        }
    }
}

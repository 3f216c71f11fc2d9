/*
 * Row holder with a text slot and a listener slot, both assigned by its creator. Once registered
 * as a click handler, each click passes the adapter position and clicked view to the listener.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ItemClickListener;

public final class ClickableItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public ItemClickListener listener;
    public TextView text;

    public ClickableItemHolder(View view) {
        super(view);
    }

    @Override
    public final void onClick(View view) {
        // The listener is read once into a local, and a null value drops the click.
        ItemClickListener listener = this.listener;
        if (listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            listener.onItemClick(adapterPosition, view);
        }
    }
}

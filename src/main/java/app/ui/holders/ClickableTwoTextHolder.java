/*
 * Two-line row holder whose primary text, secondary text and listener are all public slots
 * assigned by its creator. Clicks routed to `onClick` send the adapter position and view to the
 * listener, or are dropped when none is set.
 */
package app.ui.holders;

import app.ui2.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickableTwoTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public ItemClickListener listener;
    public TextView primaryText;
    public TextView secondaryText;

    public ClickableTwoTextHolder(View view) {
        super(view);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemClickListener listener = this.listener;
        if (listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            listener.onItemClick(adapterPosition, view);
        }
    }
}

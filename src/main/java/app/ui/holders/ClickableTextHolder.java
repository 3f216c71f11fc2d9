package app.ui.holders;

import app.list.ListItemClickListener;
import app.ui2.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickableTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public ListItemClickListener listener;
    public TextView titleText;

    public ClickableTextHolder(View view) {
        super(view);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks are ignored while no listener is set. The listener gets the adapter position, not
        // the layout position.
        ItemClickListener listener = this.listener;
        if (listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            listener.onItemClick(adapterPosition, view);
        }
    }
}

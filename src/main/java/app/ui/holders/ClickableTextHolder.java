package app.ui.holders;

import app.ui2.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickableTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public ItemClickListener clickListener;
    public TextView titleText;

    public ClickableTextHolder(View view) {
        super(view);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks are ignored while no listener is set. The listener gets the adapter position, not
        // the layout position.
        ItemClickListener listener = this.clickListener;
        if (listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            listener.onItemClick(adapterPosition, view);
        }
    }
}

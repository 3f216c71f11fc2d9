/*
 * Holds title, subtitle and root views for an info row and passes clicks to an ItemClickListener
 * with the row's adapter position. The fields are unset by the constructor, so the creator fills
 * them and registers the click listener.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ItemClickListener;

public final class FlatInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public static final int DEFAULT_TYPE = 0;

    public TextView title;
    public TextView subtitle;
    public View rootView;
    public ItemClickListener listener;

    public FlatInfoHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), v);
        }
    }
}

/*
 * A three-text row with title, subtitle and detail. create finds the views by id and registers the
 * holder on the root view, whose clicks reach the listener with the row's adapter position.
 */
package app.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import app.ui2.ItemClickListener;

import com.evrevex.mobileagent.R;

public final class TextRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public ItemClickListener listener;

    public TextRowHolder(View itemView) {
        super(itemView);
    }

    public static TextRowHolder create(ViewGroup parent, ItemClickListener listener) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_text_row, parent, false);
        TextRowHolder holder = new TextRowHolder(root);
        holder.listener = listener;
        // Any of these ids missing from the layout leaves its field null without an error here.
        holder.titleView = root.findViewById(R.id.title);
        holder.subtitleView = root.findViewById(R.id.subtitle);
        holder.detailView = root.findViewById(R.id.detail);
        root.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is removed
            // but not yet laid out again, and that value is passed on unchanged.
            listener.onItemClick(getAdapterPosition(), v);
        }
    }
}

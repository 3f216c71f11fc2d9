/*
 * A row with an icon and a title, inflated from the avatar layout. create finds both views and
 * makes the whole row clickable, and each click reaches the listener with the row's current
 * adapter position.
 */
package app.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import app.ui2.ItemClickListener;

import com.evrevex.mobileagent.R;

public final class IconRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView title;
    public ImageView icon;
    public ItemClickListener listener;

    public IconRowHolder(View itemView) {
        super(itemView);
    }

    public static IconRowHolder create(ViewGroup parent, ItemClickListener listener) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_avatar, parent, false);
        IconRowHolder holder = new IconRowHolder(root);
        holder.listener = listener;
        holder.title = root.findViewById(android.R.id.text1);
        holder.icon = root.findViewById((android.R.id.icon));
        // The root view receives clicks, not the icon or title, so onClick gets the root as v and
        // the whole row's area responds.
        root.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position is read at click time; it can be RecyclerView.NO_POSITION (-1) while
            // the row is being removed.
            listener.onItemClick(getAdapterPosition(), v);
        }
    }
}

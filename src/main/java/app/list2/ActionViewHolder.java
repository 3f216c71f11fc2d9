package app.list2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;

import app.ui2.ItemClickListener;

/**
 * An action row of the item list: an icon and a title; a tap reports the row's position. Written
 * here for ItemListAdapter only, while app.ui.holders.ActionViewHolder (claimed by part routelist)
 * is not in the build.
 */
public final class ActionViewHolder extends RecyclerView.ViewHolder {
    /** The row's look; DEFAULT is the plain one. */
    public enum ActionStyle {
        DEFAULT
    }

    public final ImageView icon;
    public final TextView title;
    public ActionStyle style = ActionStyle.DEFAULT;

    public ActionViewHolder(View view) {
        super(view);
        icon = view.findViewById(android.R.id.icon);
        title = view.findViewById(android.R.id.text1);
    }

    public static ActionViewHolder create(ViewGroup parent, ItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false);
        ActionViewHolder holder = new ActionViewHolder(view);
        view.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
        return holder;
    }

    public void setStyle(ActionStyle style) {
        this.style = style;
    }

    public void bind(int iconRes, String text) {
        icon.setImageResource(iconRes);
        title.setText(text);
    }
}

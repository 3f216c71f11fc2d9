package app.ui.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ChipClickListener;

import com.google.android.material.chip.Chip;

/**
 * Fields are assigned by the creator after construction. A click reports the adapter position and
 * clicked view when a listener is set.
 */
public final class ChipHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;

    public ImageView icon;
    public Chip chip;
    public ChipClickListener listener;

    public ChipHolder2(final View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), v);
        }
    }

}

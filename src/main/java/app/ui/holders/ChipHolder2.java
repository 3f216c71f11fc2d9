/*
 * Holds a chip and an icon for a list row and forwards clicks to an ItemClickListener with the
 * row's adapter position. The constructor sets no fields, so whoever builds the holder fills them
 * and registers it as a click listener.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ItemClickListener;

import com.google.android.material.chip.Chip;

public final class ChipHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;

    public ImageView iconView;
    public Chip chip;
    public ItemClickListener clickListener;

    public ChipHolder2(final View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

}

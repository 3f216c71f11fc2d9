/*
 * Holds public slots for a chip, an icon and three text views, all to be filled by the code that
 * creates it; the constructor sets none of them, and `onClick` ignores clicks.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

public final class ChipHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public Chip chip;
    public ImageView icon;
    public TextView subtitleText;
    public TextView titleText;
    public TextView valueText;

    public ChipHolder(View view) {
        super(view);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}

/*
 * A two-line text row whose constructor finds the primary text under `text1` and the secondary
 * under `text2`; with no bind method, callers set text on the fields directly, and `onClick` does
 * nothing.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public final TextView primaryText;
    public final TextView secondaryText;

    public TwoTextHolder(View view) {
        super(view);
        this.primaryText = view.findViewById(android.R.id.text1);
        this.secondaryText = view.findViewById(android.R.id.text2);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}

/*
 * A single-line text row whose text view sits under `android.R.id.text1`. `create` inflates the
 * plain text layout, and `createPadded` inflates the same layout and puts `gap_small` padding on
 * all four sides of the whole row.
 */
package app.ui.holders;

import android.view.LayoutInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;

public final class SingleTextHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final TextView text;

    public SingleTextHolder(View view) {
        super(view);
        this.text = view.findViewById(android.R.id.text1);
    }

    public static SingleTextHolder create(ViewGroup viewGroup) {
        return new SingleTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_text, viewGroup, false));
    }

    public static SingleTextHolder createPadded(ViewGroup viewGroup) {
        View inflateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_text, viewGroup, false);
        // This padding replaces any padding the layout declared on its root view.
        int dimensionPixelSize = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.gap_small);
        inflateView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        return new SingleTextHolder(inflateView);
    }

    public final void setText(CharSequence charSequence) {
        this.text.setText(charSequence);
    }
}

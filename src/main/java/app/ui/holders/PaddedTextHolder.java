/*
 * A text row inflated from the padded text layout; `setText` and `setPadding` both act on the text
 * view under `android.R.id.text1`, so padding changes move the text inside the row, not the row
 * itself.
 */
package app.ui.holders;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;

public final class PaddedTextHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public PaddedTextHolder(View view) {
        super(view);
        this.text = view.findViewById(android.R.id.text1);
    }

    public static PaddedTextHolder create(ViewGroup viewGroup) {
        return new PaddedTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_text_padded, viewGroup, false));
    }

    /**
     * Values are in pixels, and all four sides are replaced at once.
     */
    public final void setPadding(int left, int top, int right, int bottom) {
        this.text.setPadding(left, top, right, bottom);
    }

    public final void setText(CharSequence charSequence) {
        this.text.setText(charSequence);
    }
}

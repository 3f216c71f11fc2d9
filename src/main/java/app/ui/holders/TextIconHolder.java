/*
 * A row with a title and an optional icon, found under `text1` and `icon`. `create` inflates the
 * caller's layout and can indent it with `x3_5` side margins. Icon clicks go through
 * `setIconClickListener` to `onIconClick`, which reports the adapter position; the row itself gets
 * no click handler here.
 */
package app.ui.holders;

import app.ui2.ItemClickListener;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.ViewUtils;

public final class TextIconHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final View iconView;
    public final TextView titleText;

    public TextIconHolder(View view) {
        super(view);
        this.titleText = view.findViewById(android.R.id.text1);
        this.iconView = view.findViewById(android.R.id.icon);
    }

    public static TextIconHolder create(ViewGroup viewGroup, int layout, boolean indented) {
        View inflateView = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        if (indented) {
            // The cast relies on the parent handing out margin params, which RecyclerView's
            // `LayoutParams` are; the top and bottom margins are kept and only the left and right
            // are replaced.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) inflateView.getLayoutParams();
            Resources resources = viewGroup.getContext().getResources();
            marginLayoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.x3_5), marginLayoutParams.topMargin, resources.getDimensionPixelSize(R.dimen.x3_5), marginLayoutParams.bottomMargin);
            inflateView.setLayoutParams(marginLayoutParams);
        }
        return new TextIconHolder(inflateView);
    }

    /**
     * The listener is captured in a lambda, so calling this again replaces the earlier one, and a
     * layout without an icon makes it a no-op.
     */
    public final void setIconClickListener(ItemClickListener iconClickListener) {
        View view = this.iconView;
        if (view != null) {
            view.setOnClickListener(v -> onIconClick(iconClickListener, v));
        }
    }

    /** Forwards the holder's position to the listener, if any. */
    public final void onIconClick(ItemClickListener itemClickListener2, View view) {
        // A null listener ignores the icon click.
        if (itemClickListener2 != null) {
            int adapterPosition = getAdapterPosition();
            itemClickListener2.onItemClick(adapterPosition, view);
        }
    }

    public final void setIconVisible(boolean visible) {
        ViewUtils.setVisible(this.iconView, visible);
    }

    public final void setTitle(CharSequence charSequence) {
        this.titleText.setText(charSequence);
    }
}

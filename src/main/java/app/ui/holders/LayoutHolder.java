/*
 * Holder with no behaviour of its own. create inflates any given layout, and the view is reached
 * only through itemView.
 */
package app.ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;


public final class LayoutHolder extends RecyclerView.ViewHolder {
    public LayoutHolder(final View itemView) {
        super(itemView);
    }

    public static LayoutHolder create(ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false because RecyclerView adds item views itself; passing parent still
        // gives the view fitting layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new LayoutHolder(root);
    }
}

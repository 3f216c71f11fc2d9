/*
 * A header row whose arrow turns to show an expanded or collapsed state. A click reports the
 * requested state to the ItemSelectionListener and then rotates the arrow over 400 ms.
 * CollapseEndListener and ExpandEndListener write animating and expanded back into this holder
 * when the rotation ends.
 */
package app.ui.holders;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import app.ui2.ItemSelectionListener;

import com.evrevex.mobileagent.R;

public final class ExpandableHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View arrow;
    public TextView title;
    /**
     * True from the start of a rotation until its end listener runs; while true, clicks start no
     * new rotation.
     */
    public boolean animating;
    /**
     * The state reached by the last finished rotation, not by the last click.
     */
    public boolean expanded;
    public ItemSelectionListener listener;

    public ExpandableHolder(View itemView) {
        super(itemView);
    }

    public static ExpandableHolder create(ViewGroup parent, ItemSelectionListener dropDownListener) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_expandable, parent, false);
        ExpandableHolder holder = new ExpandableHolder(root);
        holder.animating = false;
        holder.expanded = false;
        holder.listener = dropDownListener;
        holder.title = root.findViewById(android.R.id.text1);
        holder.arrow = root.findViewById(R.id.arrow);
        root.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // the new state is reported before the arrow animation starts
            listener.onSelectionChanged(getAdapterPosition(), !expanded);
        }

        // A click during a running rotation still notifies the listener above but starts nothing.
        // expanded keeps its old value until that rotation ends.
        if (expanded) {
            if (!animating) {
                animating = true;
                // Cancelling first stops any rotation still running on the arrow view, so the new
                // one starts from the arrow's current angle.
                ViewCompat.animate(arrow).cancel();
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(arrow);
                animator.rotation(0f);
                animator.setDuration(400L);
                // The listener is replaced each time a rotation starts, so only the latest
                // rotation's end listener updates this holder.
                animator.setListener(new CollapseEndListener(this));
                animator.start();
            }
        } else {
            if (!animating) {
                animating = true;
                ViewCompat.animate(arrow).cancel();
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(arrow);
                animator.rotation(180f);
                animator.setDuration(400L);
                animator.setListener(new ExpandEndListener(this));
                animator.start();
            }
        }
    }
}

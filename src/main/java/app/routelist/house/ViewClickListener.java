/*
 * One click listener class serves two roles chosen by kind. With 0, target is the house group
 * fragment and listener its floating button. Any other value treats them as an item holder and its
 * click listener.
 */
package app.routelist.house;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.TextIconHolder;
import app.ui2.ItemClickListener;

import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewClickListener implements View.OnClickListener {

    /**
     * kind selects the branch in onClick and fixes the runtime types that target and listener must
     * have; a mismatch throws ClassCastException on click.
     */
    public final int kind;
    public final Object target;
    public final Object listener;

    public ViewClickListener(
            int kind,
            Object target,
            Object listener) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Scroll-to-top button: hide it and scroll the house list back to the start
            case 0 : {
                HouseGroupInfoFragment fragment = (HouseGroupInfoFragment) target;
                ((FloatingActionButton) listener).hide();
                fragment.recyclerView.smoothScrollToPosition(0);
                break;
            }
            // Item click: forward the holder's position to the listener, if any
            default : {
                ((TextIconHolder) target).onIconClick((ItemClickListener) listener, view);
                break;
            }
        }
    }
}

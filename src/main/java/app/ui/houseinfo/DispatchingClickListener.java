/*
 * A single click listener class that performs one of two actions, chosen by kind. Kind 0 hides a
 * floating action button and smooth-scrolls a HouseInfoFragment's list back to its top. Any other
 * kind forwards a NavItem to a drawer activity. The types expected in target and data depend on
 * kind.
 */
package app.ui.houseinfo;

import android.view.View;

import com.evrevex.mobileagent.ui.BaseDrawerActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


public final class DispatchingClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object target;
    public final Object data;

    public DispatchingClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.data;
        Object obj3 = this.target;
        
        switch (this.kind) {
            case 0: {
                // For kind 0, target must be the fragment and data the button; other types throw
                // ClassCastException.
                HouseInfoFragment fragment = (HouseInfoFragment) obj3;
                FloatingActionButton button = (FloatingActionButton) obj;
                button.hide();
                fragment.recyclerView.smoothScrollToPosition(0);
                break;
            }
                
            // Any kind other than 0 lands here, with target a BaseDrawerActivity and data the
            // NavItem that was clicked.
            default: {
                ((BaseDrawerActivity) obj3).onItemClick((NavItem) obj);
                break;
            }
        }
    }
}

/*
 * Reacts to fragment back stack changes on behalf of the navigator's pending result. When the
 * stack has emptied, it reselects the navigation item carried as the payload, and it switches the
 * drawer indicator by whether any entries remain. While pendingResult is null, nothing happens.
 */
package app.navigation;

import app.ui.ApplicationInteractor;

import androidx.fragment.app.FragmentManager;

import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;


public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final FragmentNavigator navigator;

    public BackStackListener(FragmentNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onBackStackChanged() {
        FragmentNavigator navigator = this.navigator;
        // The count comes from the navigator's manager, while the drawer branch below re-reads it
        // from the owner activity's manager.
        int backStackCount = navigator.fragmentManager.getBackStackEntryCount();
        ApplicationInteractor result = navigator.pendingResult;
        if(result != null){
            // The owner must be a MainActivity and, at zero entries, the payload must be an
            // ItemType; other types throw ClassCastException.
            MainActivity activity = (MainActivity) result.owner;

            if(backStackCount == 0) {
                activity.selectItemByType((NavItem.ItemType) result.payload);
            }

            if(activity.drawerToggle != null){
                FragmentManager fragManager =  activity.getSupportFragmentManager();
                if (fragManager.getBackStackEntryCount() > 0){
                    activity.drawerToggle.setDrawerIndicatorEnabled(false);
                }else{
                    activity.drawerToggle.setDrawerIndicatorEnabled(true);
                }
            }
        }
    }
}

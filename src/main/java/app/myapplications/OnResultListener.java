package app.myapplications;

import app.ui.FragmentScreen;
import app.dialog.ResultListener;
import app.navigation.MainNavigator;
import app.offline2.OfflineRequestsFragment;

import android.os.Bundle;

public final class OnResultListener extends ResultListener {

    public final MainNavigator owner;

    public OnResultListener(MainNavigator owner) {
        super();
        this.owner = owner;
    }

    /**
     * Every dialog result opens a new offline requests screen, whatever its key or bundle.
     */
    @Override
    public final void onResult(ResultKey key, Bundle bundle) {
        OfflineRequestsFragment fragment = OfflineRequestsFragment.Companion.newInstance();
        FragmentScreen screen = new FragmentScreen(fragment);

        this.owner.navigateToScreen(screen);
    }
}

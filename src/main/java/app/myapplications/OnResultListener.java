package app.myapplications;

import app.ui.FragmentScreen;
import app.dialog.ResultListener;
import app.navigation.MainNavigator;
import android.content.Intent;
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
    public final void onResult(ResultType key, Bundle bundle) {
        // By class name in the fragment host, so the offline requests screen needn't be built here.
        Intent intent = new Intent().putExtra("class_name", "app.offline2.OfflineRequestsFragment");
        FragmentScreen screen = new FragmentScreen(intent, null);

        this.owner.navigateToScreen(screen);
    }
}

package com.evrevex.mobileagent.ui;

import app.navigation.FragmentNavigator;
import app.navigation.NavigationCallback;

/**
 * Navigation callback whose attach and detach do nothing. A bottom sheet installs it when
 * navigation is not allowed.
 */
public final class NoOpNavigationCallback implements NavigationCallback {

    @Override
    public final void onAttached(FragmentNavigator navigator) {
    }

    @Override
    public final void onDetached() {
    }
}

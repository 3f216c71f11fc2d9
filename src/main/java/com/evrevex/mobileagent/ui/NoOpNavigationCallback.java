/*
 * NavigatorHolder whose set and remove navigator calls do nothing; BottomSheetActivity installs it
 * when navigation is not allowed.
 */
package com.evrevex.mobileagent.ui;

import app.navigation.NavigatorHolder;

import navigator.Navigator;

public final class NoOpNavigationCallback extends NavigatorHolder {

    @Override
    public final void setNavigator(Navigator navigator) {
    }

    @Override
    public final void removeNavigator() {
    }
}

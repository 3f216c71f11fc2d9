/*
 * Moxy view contract for the navigation drawer, which receives a header model and a list of drawer
 * items.
 */
package app.ui;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/**
 * Under Moxy's AddToEndSingle, a repeat call replaces the earlier stored one.
 */
@AddToEndSingle
public interface NavDrawerView extends MvpView {
    void updateDrawerHeader(NavDrawerHeaderModel navDrawerHeaderModel);

    void updateDrawerItems(ArrayList arrayList);
}

/*
 * Opens the house statistics screen through the presenter's router whenever its item is clicked,
 * ignoring both the position and the view.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import app.ui.FragmentScreen;

import app.ui2.ItemClickListener;

import android.os.Bundle;
import android.view.View;

import com.evrevex.mobileagent.ui.feature.routelist.house_stats.HouseStatsFragment;

public final class HouseStatsClickListener implements ItemClickListener {

    public final HouseGroupInfoFragment presenterOwner;

    public HouseStatsClickListener(HouseGroupInfoFragment presenterOwner) {
        this.presenterOwner = presenterOwner;
    }

    @Override
    public void onItemClick(int position, View view) {
        HouseGroupInfoPresenter presenter = presenterOwner.presenter;
        HouseStatsFragment fragment = new HouseStatsFragment();
        Bundle bundle = new Bundle();
        // The argument bundle carries only the fragment's own class name, under the key
        // class_name.
        bundle.putString("class_name", HouseStatsFragment.class.getName());
        fragment.setArguments(bundle);
        FragmentScreen screen = new FragmentScreen(fragment);
        // A new fragment and screen are built on each click, so repeated taps each call navigateTo
        // with a separate screen.
        presenter.getRouter().navigateTo(screen);
    }
}

/*
 * Opens the house statistics screen on click. A new HouseStatsFragment gets a Bundle holding its
 * own class name and is pushed through the presenter's router inside a FragmentScreen. Position
 * and view are ignored, so every item opens the same screen.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;

import app.ui.FragmentScreen;

import app.ui2.ItemClickListener;

import android.os.Bundle;
import android.view.View;

import com.evrevex.mobileagent.ui.feature.routelist.house_stats.HouseStatsFragment;

public final class HouseStatsClickListener implements ItemClickListener {

    public final HouseInfoFragment fragment;

    public HouseStatsClickListener(HouseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, View view) {
        HouseInfoPresenter presenter = fragment.presenter;
        HouseStatsFragment houseStatsFragment = new HouseStatsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(
                "class_name", HouseStatsFragment.class.getName()
        );
        houseStatsFragment.setArguments(arguments);
        presenter.router.navigateTo(new FragmentScreen(houseStatsFragment));
    }
}

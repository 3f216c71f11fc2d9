package com.evrevex.mobileagent.ui;

import android.view.View;

public final class DevicesReadyClickListener implements View.OnClickListener {

    public final NewAppDevicesReadyFragment fragment;

    public DevicesReadyClickListener(NewAppDevicesReadyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click calls submitApplication(true) on whatever presenter the fragment holds at that moment.
        fragment.presenter.submitApplication(true);
    }
}

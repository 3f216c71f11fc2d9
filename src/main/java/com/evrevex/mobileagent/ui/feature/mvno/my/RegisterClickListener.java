/*
 * Click listener that asks the fragment's presenter to start registration; the fragment attaches
 * it to the button inside its empty-list view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.my;

import android.view.View;

public final class RegisterClickListener implements View.OnClickListener {
    public final MyApplicationsFragment fragment;

    public RegisterClickListener(MyApplicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.presenter.registerForMvno();
    }
}

/*
 * Click handler that asks the given fragment's presenter to load applications again, passing
 * false.
 */
package com.evrevex.mobileagent.ui.feature.mvno.my;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final MyApplicationsFragment fragment;

    public RetryClickListener(MyApplicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.presenter.loadApplications(false);
    }
}

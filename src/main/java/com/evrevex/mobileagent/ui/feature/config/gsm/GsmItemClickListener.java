/*
 * Forwards an item click from the GSM screen to the presenter's view state, which launches the
 * client type screen; the clicked view is ignored.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemView;

public final class GsmItemClickListener implements ItemView.ItemClickListener {

    public final GsmFragment fragment;

    public GsmItemClickListener(GsmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View v) {
        fragment.presenter.getViewState().launchClientType();
    }

}

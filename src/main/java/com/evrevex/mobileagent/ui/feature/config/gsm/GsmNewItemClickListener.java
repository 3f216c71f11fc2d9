/*
 * Clicking opens the tariffs screen through the presenter's view state, passing the "newItem" key
 * and a null second argument.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import android.view.View;

public final class GsmNewItemClickListener implements View.OnClickListener {

    public final GsmFragment fragment;

    public GsmNewItemClickListener(GsmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.presenter.getViewState().launchTariffs("newItem", null);
    }

}

/*
 * Sends reset button taps to the fragment's presenter as an unconfirmed reset, so the presenter
 * decides whether to ask first.
 */
package com.evrevex.mobileagent.ui.feature.quavilia;

import android.view.View;

public final class ResetButtonListener implements View.OnClickListener {

    public final QuaviLiaFragment fragment;

    public ResetButtonListener(QuaviLiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.presenter.resetOptions(false);
    }
}

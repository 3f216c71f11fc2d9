/*
 * Sends a reset click to the tariffs presenter with force false, so it may ask for confirmation
 * before clearing.
 */
package com.evrevex.mobileagent.ui.feature.tariffs;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final TariffsFragment fragment;

    public ResetClickListener(TariffsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.presenter.resetOptions(false);
    }
}

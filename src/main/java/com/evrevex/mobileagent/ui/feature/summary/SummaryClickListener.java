/*
 * Forwards each click on its view to the summary fragment's presenter as a confirmation check with
 * the flag true.
 */
package com.evrevex.mobileagent.ui.feature.summary;

import android.view.View;

public final class SummaryClickListener implements View.OnClickListener {
    public final SummaryFragment fragment;

    public SummaryClickListener(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.presenter.checkConfirmations(true);
    }
}

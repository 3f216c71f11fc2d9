/*
 * Passes a tap on the reject control to the summary fragment's presenter as a negative decision,
 * so the reject path goes through sendDecision(false).
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.summary;

import android.view.View;

public final class RejectClickListener implements View.OnClickListener {

    public final SummaryFragment fragment;

    public RejectClickListener(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The fragment's presenter is read at tap time, so the fragment must have its presenter by
        // the time the control can be tapped.
        fragment.presenter.sendDecision(false);
    }
}

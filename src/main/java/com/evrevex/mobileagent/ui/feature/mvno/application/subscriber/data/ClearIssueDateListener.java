/*
 * Handles taps on the passport issue date clear button by nulling the issue date on the
 * presenter's subscriber passport, then redrawing, which empties the date text.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import android.view.View;

public final class ClearIssueDateListener implements View.OnClickListener {
    public final SubscriberDataFragment fragment;

    public ClearIssueDateListener(SubscriberDataFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View caller) {
        SubscriberDataPresenter presenter = fragment.presenter;
        // Relies on the model already holding a passport object.
        presenter.subscriberData.getPassport().setIssueDate(null);
        presenter.updateView();
    }

}

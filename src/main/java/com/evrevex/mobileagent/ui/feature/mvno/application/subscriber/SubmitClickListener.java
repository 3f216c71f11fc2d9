/*
 * Handles the submit button: when the presenter's validator passes, an IdHolder(2) event is posted
 * on the presenter's event bus; otherwise nothing is posted.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber;

import model.values.IdHolder;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {

    public final SubscriberRootFragment fragment;

    public SubmitClickListener(SubscriberRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SubscriberRootPresenter presenter = fragment.presenter;
        // Returns early when validation fails, before anything reaches the bus.
        if (!presenter.validator.isValid()) {
            return;
        }
        IdHolder event = new IdHolder(2);
        presenter.bus.post(event);
    }
}

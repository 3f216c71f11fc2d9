/*
 * Handles the confirm button: the presenter's error handler validates the form first, and only
 * when validation passes is an IdHolder event posted on the presenter's bus.
 */
package com.evrevex.mobileagent.ui.feature.services;

import android.view.View;

import model.values.IdHolder;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ServicesRootFragment fragment;

    public ConfirmClickListener(ServicesRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ServicesRootPresenter presenter = fragment.presenter;
        if (!presenter.errorHandler.validateAndFocus()) {
            return;
        }
        IdHolder event = new IdHolder(0);
        presenter.bus.post(event);
    }
}

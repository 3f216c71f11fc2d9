/*
 * Handles clicks on the subscriber screen's continue button. It posts an IdHolder(2) on the
 * presenter's event bus only when the presenter's validator group reports valid; otherwise the
 * click does nothing.
 */
package com.evrevex.mobileagent.ui.feature.subscriber;

import model.values.IdHolder;

import android.view.View;

public final class SubscriberRootClickListener implements View.OnClickListener {
    public final SubscriberRootFragment fragment;

    public SubscriberRootClickListener(SubscriberRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SubscriberRootPresenter presenter = this.fragment.presenter;
        if (presenter.callbackRegistry.isValid()) {
            IdHolder holder = new IdHolder(2);
            presenter.bus.post(holder);
        }
    }
}

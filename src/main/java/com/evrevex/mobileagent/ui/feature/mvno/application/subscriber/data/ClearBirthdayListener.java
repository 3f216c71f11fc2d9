/*
 * Handles taps on the birthday clear button by setting the birthday on the presenter's subscriber
 * data to null, then asking the presenter to redraw, which leaves the birthday text empty.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import android.view.View;

public final class ClearBirthdayListener implements View.OnClickListener {
    public final SubscriberDataFragment fragment;

    public ClearBirthdayListener(SubscriberDataFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View caller) {
        SubscriberDataPresenter presenter = fragment.presenter;
        presenter.subscriberData.setBirthday(null);
        // The redraw reaches showData, which hides the clear button once the text is empty.
        presenter.updateView();
    }

}

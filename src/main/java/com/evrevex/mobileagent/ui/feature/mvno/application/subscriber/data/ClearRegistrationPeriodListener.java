/*
 * Handles taps on the registration period clear button by nulling the period on the presenter's
 * subscriber data, then asking the presenter to redraw, which empties the period text.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import android.view.View;

public final class ClearRegistrationPeriodListener implements View.OnClickListener {
    public final SubscriberDataFragment fragment;

    public ClearRegistrationPeriodListener(SubscriberDataFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View caller) {
        SubscriberDataPresenter presenter = fragment.presenter;
        presenter.subscriberData.setRegistrationPeriod(null);
        presenter.updateView();
    }

}

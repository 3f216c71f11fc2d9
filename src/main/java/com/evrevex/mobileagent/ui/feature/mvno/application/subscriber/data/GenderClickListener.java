/*
 * Handles taps on the gender field by sending the presenter's gender items through its view state
 * to the fragment's picker dialog. The picked item comes back later as a dialog result event.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import android.view.View;

public final class GenderClickListener implements View.OnClickListener {
    public final SubscriberDataFragment fragment;

    public GenderClickListener(SubscriberDataFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View caller) {
        SubscriberDataPresenter presenter = fragment.presenter;
        presenter.getViewState().showGenderPicker(presenter.genderItems);
    }

}

/*
 * Copies the first, middle and last name from the loaded Subscriber into the PersonalData being
 * edited, then calls updateView. Because showData detaches the name watchers before it sets the
 * text, the copied values are not written back into the model a second time.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import android.view.View;

public final class CopySubscriberNameListener implements View.OnClickListener {
    public final PersonalDataFragment fragment;

    public CopySubscriberNameListener(PersonalDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PersonalDataPresenter presenter = fragment.presenter;
        presenter.personalData.setFirstName(presenter.subscriber.getFirstName());
        presenter.personalData.setMiddleName(presenter.subscriber.getMiddleName());
        presenter.personalData.setLastName(presenter.subscriber.getLastName());
        presenter.updateView();
    }
}

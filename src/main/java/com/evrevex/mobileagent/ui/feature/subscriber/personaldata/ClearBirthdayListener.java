/*
 * Click handler for the clear-birthday button. It sets the birthday in the presenter's shared
 * PersonalData to null, then redraws through updateView, which blanks the birthday text and,
 * through that text's watcher, hides this button again.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import android.view.View;

public final class ClearBirthdayListener implements View.OnClickListener {
    public final PersonalDataFragment fragment;

    public ClearBirthdayListener(PersonalDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PersonalDataPresenter presenter = fragment.presenter;
        presenter.personalData.setBirthday(null);
        presenter.updateView();
    }
}

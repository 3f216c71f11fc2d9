/*
 * Click handler for the clear-issue-date button. It sets the issue date on the current passport in
 * the presenter's PersonalData to null, then calls updateView so that showData blanks the issue
 * date text.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import android.view.View;

public final class ClearIssueDateListener implements View.OnClickListener {
    public final PersonalDataFragment fragment;

    public ClearIssueDateListener(PersonalDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PersonalDataPresenter presenter = fragment.presenter;
        presenter.personalData.getPassport().setIssueDate(null);
        presenter.updateView();
    }
}

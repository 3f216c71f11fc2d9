/*
 * Opens the document type dialog when the passport type item is tapped, handing over the
 * presenter's item list and the index to preselect.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemView;

public final class PassportTypeClickListener implements ItemView.ItemClickListener {
    public final PersonalDataFragment fragment;

    public PassportTypeClickListener(PersonalDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        PersonalDataPresenter presenter = fragment.presenter;
        // Index 0 is preselected when a passport exists and index 1 when it is null, which matches
        // the order of passportTypeItems built in the presenter constructor.
        int checkedItem = presenter.personalData.getPassport() != null ? 0 : 1;
        presenter.getViewState().showDocumentType(presenter.passportTypeItems, checkedItem);
    }
}

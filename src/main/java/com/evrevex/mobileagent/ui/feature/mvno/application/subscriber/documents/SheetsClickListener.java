/*
 * Handles a tap on the sheets row by turning the stored Integer count into text, or null when
 * unset, and asking the view state to open the digits editor with it.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemView;

public final class SheetsClickListener implements ItemView.ItemClickListener {
    public final DocumentsFragment fragment;

    public SheetsClickListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        DocumentsPresenter presenter = this.fragment.presenter;
        Integer sheets = presenter.documents.getSheets();
        // E.g. 12 becomes "12"; the editor's answer comes back to the fragment as request 200.
        String sheetsText = sheets != null ? String.valueOf(sheets) : null;
        presenter.getViewState().launchDocumentSheetsEdit(sheetsText);
    }
}

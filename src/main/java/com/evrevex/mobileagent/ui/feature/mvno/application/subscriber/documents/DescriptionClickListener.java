/*
 * Handles a tap on the description row by reading the current description from the presenter's
 * documents and asking the view state to open the text editor with it.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemView;

public final class DescriptionClickListener implements ItemView.ItemClickListener {
    public final DocumentsFragment fragment;

    public DescriptionClickListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        DocumentsPresenter presenter = this.fragment.presenter;
        // The presenter's documents field is set only after a successful load, so a tap before
        // that finds it null.
        String text = presenter.documents.getDescription();
        presenter.getViewState().launchDocumentDescriptionEdit(text);
    }
}

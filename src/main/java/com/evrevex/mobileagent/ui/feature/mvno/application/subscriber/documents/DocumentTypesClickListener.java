/*
 * Handles a tap on the document type row by building one checked flag per selectable type item and
 * opening a multi-choice picker with those flags in the same order.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;

import android.view.View;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.DocumentType;
import com.evrevex.mobileagent.ui.widget.ItemView;

import app.documents.DocumentsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DocumentTypesClickListener implements ItemView.ItemClickListener {
    public final DocumentsFragment fragment;

    public DocumentTypesClickListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        DocumentsPresenter presenter = this.fragment.presenter;
        DocumentsView viewState = presenter.getViewState();
        ArrayList<Item> items = presenter.documentTypeItems;
        boolean[] checked = new boolean[items.size()];
        List<DocumentType> selected = presenter.documents.getTypes();

        // A selection never made counts as nothing checked, so contains below never runs on null.
        if (selected == null) selected = Collections.emptyList();

        for (int i = 0; i < items.size(); i++) {
            // Item ids hold DocumentType names, so an item with id "PROXY" is checked only when
            // PROXY is in the current selection.
            checked[i] = selected.contains(DocumentType.getByName(items.get(i).getId()));
        }

        viewState.showDocumentTypePicker(items, checked);
    }
}

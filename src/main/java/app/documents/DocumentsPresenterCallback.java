/*
 * Passes repository data-change events to the documents presenter: each onChanged call makes the
 * presenter refresh its view, with no data passed along.
 */
package app.documents;

import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsPresenter;

public final class DocumentsPresenterCallback implements ApplicationRepository.DataChangeListener {

    public final DocumentsPresenter presenter;

    public DocumentsPresenterCallback(DocumentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        presenter.refreshView();
    }
}

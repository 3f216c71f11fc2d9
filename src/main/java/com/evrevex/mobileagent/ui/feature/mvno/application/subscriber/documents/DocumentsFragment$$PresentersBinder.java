/*
 * Moxy binder that tells the library how to obtain the fragment's presenter and write it into the
 * fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DocumentsFragment$$PresentersBinder extends PresenterBinder<DocumentsFragment> {

    public final class DocumentsPresenterField extends PresenterField {
        /**
         * Both casts are unchecked: Moxy passes the fragment as target and the presenter this
         * field's providePresenter returned.
         */
        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((DocumentsFragment) target).presenter = (DocumentsPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // The instance comes from the provider stored by the fragment's hasPresenter, so that
            // field must be set before Moxy asks for a presenter.
            return (DocumentsPresenter) ((DocumentsFragment) delegated).presenterProvider.get();
        }

        public DocumentsPresenterField(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }

    @Override
    public List<PresenterField<? super DocumentsFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        // Exactly one presenter field is registered, tagged "presenter", with a null presenter id.
        arrayList.add(new DocumentsPresenterField("presenter", null, DocumentsPresenter.class));
        return arrayList;
    }
}

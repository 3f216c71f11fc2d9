/*
 * Connects InspectionFragment's presenter field to Moxy. The binder lists one field binding: its
 * providePresenter builds the presenter from the fragment's presenterProvider, and its bind stores
 * the result in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.services.inspection;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class InspectionFragment$$PresentersBinder extends PresenterBinder<InspectionFragment> {

    public final class PresenterFieldBinding extends PresenterField<InspectionFragment> {
        @Override // moxy.presenter.PresenterField
        public void bind(InspectionFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter only yields an InspectionPresenter, so Moxy
            // hands back that same type here.
            target.presenter = (InspectionPresenter) presenter;
        }

        @Override // moxy.presenter.PresenterField
        public MvpPresenter providePresenter(InspectionFragment target) {
            return (InspectionPresenter) target.presenterProvider.get();
        }

        public PresenterFieldBinding() {
            super("presenter", null, InspectionPresenter.class);
        }
    }

    @Override // moxy.PresenterBinder
    public List<PresenterField<? super InspectionFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }
}

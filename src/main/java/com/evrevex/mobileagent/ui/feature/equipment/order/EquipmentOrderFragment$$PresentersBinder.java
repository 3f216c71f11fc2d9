/*
 * Tells the presenter library which fragment field holds EquipmentOrderPresenter.
 * getPresenterFields lists one binding under the tag "presenter", providePresenter builds the
 * instance from the fragment's provider, and bind writes it back into the fragment's presenter
 * field.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentOrderFragment$$PresentersBinder extends PresenterBinder<EquipmentOrderFragment> {

    @Override
    public List<PresenterField<? super EquipmentOrderFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        PresenterField presenterField = new PresenterFieldBinding("presenter", null, EquipmentOrderPresenter.class);
        arrayList.add(presenterField);
        return arrayList;
    }

    public final class PresenterFieldBinding extends PresenterField {

        public PresenterFieldBinding(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((EquipmentOrderFragment) target).presenter = (EquipmentOrderPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // presenterProvider is assigned in the fragment's hasPresenter; while it is still null
            // this call throws NullPointerException.
            return (EquipmentOrderPresenter) ((EquipmentOrderFragment) delegated).presenterProvider.get();
        }
    }
}

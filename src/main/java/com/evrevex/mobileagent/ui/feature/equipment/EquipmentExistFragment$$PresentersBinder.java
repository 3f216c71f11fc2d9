/*
 * Tells Moxy how to create and attach the presenter of EquipmentExistFragment. Its one field
 * descriptor takes a presenter from the fragment's Provider, which needs no arguments, and bind
 * stores it in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentExistFragment$$PresentersBinder extends PresenterBinder<EquipmentExistFragment> {

    @Override
    public List<PresenterField<? super EquipmentExistFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EquipmentExistFragment>> presenters = new ArrayList<>(1);
        presenters.add(new EquipmentExistPresenterField());
        return presenters;
    }

    public class EquipmentExistPresenterField extends PresenterField<EquipmentExistFragment> {
        public EquipmentExistPresenterField() {
            super("presenter", null, EquipmentExistPresenter.class);
        }

        @Override
        public void bind(EquipmentExistFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentExistPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentExistFragment target) {
            // presenterFactory is the component's provider, assigned in hasPresenter; it must be
            // set before Moxy asks for a presenter.
            return (EquipmentExistPresenter) target.presenterFactory.get();
        }
    }
}

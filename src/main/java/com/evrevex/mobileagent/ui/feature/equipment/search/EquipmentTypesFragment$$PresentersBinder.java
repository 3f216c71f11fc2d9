/*
 * Tells Moxy how to fill the fragment's single presenter field. getPresenterFields returns one
 * binder, which gets a new EquipmentTypesPresenter from the fragment's presenterProvider and
 * writes the presenter it is handed into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentTypesFragment$$PresentersBinder extends PresenterBinder<EquipmentTypesFragment> {

    @Override
    public List<PresenterField<? super EquipmentTypesFragment>> getPresenterFields() {
        List list = new ArrayList(1);
        list.add(new PresenterFieldBinder$$0());
        return list;
    }

    public class PresenterFieldBinder$$0 extends PresenterField<EquipmentTypesFragment> {

        public PresenterFieldBinder$$0() {
            super("presenter", null, EquipmentTypesPresenter.class);
        }

        @Override
        public void bind(EquipmentTypesFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentTypesPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentTypesFragment target) {
            // presenterProvider stays null until the fragment's hasPresenter has run, so that must
            // happen before a presenter is asked for.
            return target.presenterProvider.get();
        }
    }
}

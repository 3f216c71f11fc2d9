/*
 * Wires EquipmentCategoriesFragment into Moxy. getPresenterFields declares one presenter field
 * with the tag "presenter". providePresenter builds the presenter from the fragment's two
 * factories and its "params" argument, and bind stores the presenter in the fragment. The
 * fragment's presenterFactory and presenterArgsFactory must already be set when Moxy asks for a
 * presenter.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.adapters.FragmentParams;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentCategoriesFragment$$PresentersBinder extends PresenterBinder<EquipmentCategoriesFragment> {
    public class EquipmentCategoriesPresenterField extends PresenterField<EquipmentCategoriesFragment> {
        public EquipmentCategoriesPresenterField(String tag, String presenterTag, Class presenterType) {
            super(tag, presenterTag, presenterType);
        }

        @Override
        public void bind(EquipmentCategoriesFragment target, MvpPresenter presenter) {
            // The presenter must be an EquipmentCategoriesPresenter, or the cast throws.
            target.presenter = (EquipmentCategoriesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EquipmentCategoriesFragment delegated) {
            // The fragment arguments must hold a FragmentParams under "params".
            // presenterArgsFactory turns it into the input that presenterFactory needs.
            FragmentParams args = (FragmentParams) delegated.getArguments().getSerializable("params");
            return delegated.presenterFactory.create(delegated.presenterArgsFactory.create(args));
        }
    }


    @Override
    public List<PresenterField<? super EquipmentCategoriesFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EquipmentCategoriesFragment>> list = new ArrayList<>(1);
        // One field, so the list is sized 1.
        list.add(new EquipmentCategoriesPresenterField("presenter", null, EquipmentCategoriesPresenter.class));
        return list;
    }
}

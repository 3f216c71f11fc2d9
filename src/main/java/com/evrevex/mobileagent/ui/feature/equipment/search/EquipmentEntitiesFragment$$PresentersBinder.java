/*
 * Wires EquipmentEntitiesFragment into Moxy. getPresenterFields declares one field with the tag
 * "presenter". providePresenter builds an EquipmentEntitiesPresenter from the fragment's factories
 * and its "params" argument, and bind stores it in the fragment. presenterFactory and
 * presenterArgsFactory must be set on the fragment before Moxy asks for a presenter.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.adapters.FragmentParams;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentEntitiesFragment$$PresentersBinder extends PresenterBinder<EquipmentEntitiesFragment> {
    public class EquipmentEntitiesPresenterField extends PresenterField<EquipmentEntitiesFragment> {
        public EquipmentEntitiesPresenterField(String tag, String presenterTag, Class presenterType) {
            super(tag, presenterTag, presenterType);
        }

        @Override
        public void bind(EquipmentEntitiesFragment target, MvpPresenter presenter) {
            // The presenter must be an EquipmentEntitiesPresenter, or the cast throws.
            target.presenter = (EquipmentEntitiesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EquipmentEntitiesFragment delegated) {
            // The fragment arguments must hold a FragmentParams under "params", which
            // presenterArgsFactory converts for presenterFactory.
            FragmentParams params = (FragmentParams) delegated.getArguments().getSerializable("params");
            return delegated.presenterFactory.create(delegated.presenterArgsFactory.create(params));
        }
    }


    @Override
    public List<PresenterField<? super EquipmentEntitiesFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EquipmentEntitiesFragment>> list = new ArrayList<>(1);
        // One field, so the list is sized 1.
        list.add(new EquipmentEntitiesPresenterField("presenter", null, EquipmentEntitiesPresenter.class));
        return list;
    }
}

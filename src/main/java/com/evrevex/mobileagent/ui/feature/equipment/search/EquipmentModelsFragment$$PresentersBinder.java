/*
 * Tells Moxy how to create and bind the models fragment's presenter. The single field entry reads
 * the EquipmentSearchParams stored under "params" in the fragment's arguments and passes them to
 * the fragment's presenterFactory. It then casts the result into the fragment's presenter field.
 * The fragment must carry arguments, and hasPresenter must have set the factory, before Moxy asks
 * for the presenter.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentModelsFragment$$PresentersBinder extends PresenterBinder<EquipmentModelsFragment> {
    public class ModelsPresenterField extends PresenterField<EquipmentModelsFragment> {
        public ModelsPresenterField() {
            super("presenter", null, EquipmentModelsPresenter.class);
        }

        @Override
        public void bind(EquipmentModelsFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentModelsPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentModelsFragment target) {
            // getArguments() must not be null here. A missing "params" key passes null to the
            // factory.
            EquipmentSearchParams params = (EquipmentSearchParams) target.getArguments()
                    .getSerializable("params");
            return target.presenterFactory.create(params);
        }
    }

    @Override
    public List<PresenterField<? super EquipmentModelsFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EquipmentModelsFragment>> presenters = new ArrayList<>(1);
        presenters.add(new ModelsPresenterField());
        return presenters;
    }
}

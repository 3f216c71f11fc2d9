/*
 * Tells Moxy how to create and attach the presenter of EquipmentDetailFragment. Its one field
 * descriptor builds the presenter through the fragment's factory, from the card and equipment type
 * in the fragment's arguments. bind stores the presenter in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentDetailFragment$$PresentersBinder extends PresenterBinder<EquipmentDetailFragment> {

    @Override
    public List<PresenterField<? super EquipmentDetailFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EquipmentDetailFragment>> presenters = new ArrayList<>(1);
        presenters.add(new EquipmentDetailPresenterField());
        return presenters;
    }

    public class EquipmentDetailPresenterField extends PresenterField<EquipmentDetailFragment> {
        public EquipmentDetailPresenterField() {
            super("presenter", null, EquipmentDetailPresenter.class);
        }

        @Override
        public void bind(EquipmentDetailFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentDetailFragment target) {
            Bundle args = target.getArguments();
            // The keys match EquipmentDetailFragment.newArguments, and an absent key yields null,
            // which goes to the factory as is. presenterFactory must be set first, which
            // hasPresenter does.
            EquipmentCard model = (EquipmentCard) args.getSerializable("model");
            EquipmentType type = (EquipmentType) args.getSerializable("type");
            return target.presenterFactory.create(model, type);
        }
    }
}

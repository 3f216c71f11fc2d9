/*
 * Tells Moxy how to fill EquipmentEditFragment.presenter. There is a single presenter field: the
 * fragment's presenterFactory creates it from the EquipmentCard stored under the "model" argument,
 * and bind casts it back and assigns it. The fragment must have both its arguments and its factory
 * set before providePresenter runs.
 */
package com.evrevex.mobileagent.ui.feature.equipment.edit;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentEditFragment$$PresentersBinder extends PresenterBinder<EquipmentEditFragment> {
    @Override
    public List<PresenterField<? super EquipmentEditFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EquipmentEditFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFieldBinding());
        return presenters;
    }

    public final class PresenterFieldBinding extends PresenterField<EquipmentEditFragment> {
        public PresenterFieldBinding() {
            super("presenter", null, EquipmentEditPresenter.class);
        }

        @Override
        public void bind(EquipmentEditFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentEditPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentEditFragment target) {
            // A missing "model" entry yields a null card; getArguments itself must be non-null.
            EquipmentCard model = (EquipmentCard) target.getArguments().getSerializable("model");
            return target.presenterFactory.create(model);
        }
    }
}

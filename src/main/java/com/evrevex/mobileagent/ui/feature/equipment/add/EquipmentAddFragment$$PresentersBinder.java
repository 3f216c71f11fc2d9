/*
 * Tells Moxy how to create and attach the one presenter of EquipmentAddFragment. The single
 * PresenterField targets the field "presenter": providePresenter builds the presenter from the
 * fragment's "model" argument, and bind stores it back into the fragment.
 */
package com.evrevex.mobileagent.ui.feature.equipment.add;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentAddFragment$$PresentersBinder extends PresenterBinder<EquipmentAddFragment> {

    @Override
    public List<PresenterField<? super EquipmentAddFragment>> getPresenterFields() {
        List<PresenterField<? super EquipmentAddFragment>> presenterBinders = new ArrayList<PresenterField<? super EquipmentAddFragment>>(1);

        presenterBinders.add(new PresenterField<EquipmentAddFragment>("presenter", null, EquipmentAddPresenter.class) {
            @Override
            public void bind(EquipmentAddFragment target, MvpPresenter presenter) {
                target.presenter = (EquipmentAddPresenter) presenter;
            }

            @Override
            public MvpPresenter<?> providePresenter(EquipmentAddFragment delegated) {
                // The fragment must carry an EquipmentCard under "model" in its arguments, and
                // injectDependencies must already have set presenterFactory, or creation fails
                // here.
                EquipmentCard card = (EquipmentCard) delegated.getArguments().getSerializable("model");
                return delegated.presenterFactory.create(card);
            }
        });


        return presenterBinders;
    }

}

/*
 * Tells Moxy how to fill EquipmentFactFragment's presenter field. getPresenterFields returns one
 * PresenterField tagged "presenter". Its providePresenter asks the fragment's injected provider
 * for an EquipmentFactPresenter, and its bind casts that instance and writes it back into the
 * fragment.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentFactFragment$$PresentersBinder extends PresenterBinder<EquipmentFactFragment> {

    public EquipmentFactFragment$$PresentersBinder() { super(); }

    @Override
    public List<PresenterField<? super EquipmentFactFragment>> getPresenterFields() {
        List<PresenterField<? super EquipmentFactFragment>> presenters = new ArrayList<>(1);

        FactPresenterField factsField = new FactPresenterField();
        presenters.add(factsField);

        return presenters;
    }

    public final class FactPresenterField extends PresenterField<EquipmentFactFragment> {
        public FactPresenterField() {
            super(
                "presenter",
                null,
                EquipmentFactPresenter.class);
        }

        @Override
        public void bind(EquipmentFactFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentFactPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentFactFragment target) {
            // presenterProvider is set in the fragment's hasPresenter, so hasPresenter must have
            // run before Moxy asks for a presenter; otherwise this dereferences null.
            return target.presenterProvider.get();
        }
    }
}

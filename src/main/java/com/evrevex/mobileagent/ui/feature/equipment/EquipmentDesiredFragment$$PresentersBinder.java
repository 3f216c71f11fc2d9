/*
 * Lets the Moxy library fill EquipmentDesiredFragment.presenter. getPresenterFields returns one
 * field binding: its providePresenter takes a presenter from the fragment's presenterProvider, and
 * its bind stores that presenter in the field. presenterProvider must be set before Moxy asks for
 * a presenter, or providePresenter throws NullPointerException.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentDesiredFragment$$PresentersBinder extends PresenterBinder<EquipmentDesiredFragment> {
    public final class EquipmentPresenterFieldBinding extends PresenterField {
        public EquipmentPresenterFieldBinding(String tag, String presenterTag, Class presenterClass) {
            super(tag, presenterTag, presenterClass);
        }

        @Override
        public final MvpPresenter<?> providePresenter(Object delegate) {
            return (EquipmentDesiredPresenter) ((EquipmentDesiredFragment)delegate).presenterProvider.get();
        }

        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((EquipmentDesiredFragment)target).presenter = (EquipmentDesiredPresenter) presenter;
        }
    }

    public EquipmentDesiredFragment$$PresentersBinder() {
    }

    @Override
    public List<PresenterField<? super EquipmentDesiredFragment>> getPresenterFields() {
        List<PresenterField<? super EquipmentDesiredFragment>> presenterFields = new ArrayList(1);
        // The binding is keyed by the field name "presenter" with a null presenter tag, and the
        // list holds exactly this one entry.
        presenterFields.add(new EquipmentPresenterFieldBinding("presenter", (String)null, EquipmentDesiredPresenter.class));
        return presenterFields;
    }
}

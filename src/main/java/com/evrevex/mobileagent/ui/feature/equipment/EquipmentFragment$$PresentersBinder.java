/*
 * Tells Moxy how to fill EquipmentFragment's presenter field. A single field entry, tagged
 * "presenter", creates the presenter through the fragment's presenterProvider and assigns it back
 * into the fragment. presenterProvider is set only in EquipmentFragment.hasPresenter, so that call
 * has to come before providePresenter; otherwise the provider is null.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentFragment$$PresentersBinder extends PresenterBinder<EquipmentFragment> {

    @Override
    public List<PresenterField<? super EquipmentFragment>> getPresenterFields() {
        return new ArrayList<PresenterField<? super EquipmentFragment>>(1) {{
            add(new EquipmentPresenterField("presenter", null, EquipmentPresenter.class));
        }};
    }

    public class EquipmentPresenterField extends PresenterField<EquipmentFragment> {

        public EquipmentPresenterField(String tag, String presenterTag, Class<? extends MvpPresenter<?>> presenterClass) {
            super(tag, presenterTag, presenterClass);
        }

        @Override
        public void bind(EquipmentFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EquipmentFragment delegated) {
            return (EquipmentPresenter) delegated.presenterProvider.get();
        }

    }
}

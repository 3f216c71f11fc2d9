/*
 * Tells Moxy how to create and bind the agents fragment's presenter. The single field entry takes
 * its presenter from the fragment's presenterProvider and casts it into the fragment's presenter
 * field. The provider is read when the presenter is created, so it must already be set, which the
 * fragment's hasPresenter does.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentAgentsFragment$$PresentersBinder extends PresenterBinder<EquipmentAgentsFragment> {
    public class AgentsPresenterField extends PresenterField<EquipmentAgentsFragment> {
        public AgentsPresenterField() {
            super("presenter", null, EquipmentAgentsPresenter.class);
        }

        @Override
        public void bind(EquipmentAgentsFragment target, MvpPresenter presenter) {
            target.presenter = (EquipmentAgentsPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(EquipmentAgentsFragment target) {
            return target.presenterProvider.get();
        }
    }

    @Override
    public List<PresenterField<? super EquipmentAgentsFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EquipmentAgentsFragment>> presenters = new ArrayList<>(1);
        presenters.add(new AgentsPresenterField());
        return presenters;
    }
}

/*
 * Moxy binder that tells the library which field of SimCardFragment holds its presenter and how to
 * build that presenter. providePresenter reads the "sim_card_id" argument and passes it to the
 * fragment's presenterFactory, which hasPresenter sets. bind casts the instance the library
 * supplies and stores it in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SimCardFragment$$PresentersBinder extends PresenterBinder<SimCardFragment> {

    public final class SimCardPresenterField extends PresenterField<SimCardFragment> {
        public final void bind(SimCardFragment simCardFragment, MvpPresenter presenter) {
            simCardFragment.presenter = (SimCardPresenter)presenter;
        }

        public final MvpPresenter<?> providePresenter(SimCardFragment simCardFragment) {
            String string = simCardFragment.getArguments().getString("sim_card_id");
            return simCardFragment.presenterFactory.create(string);
        }

        public SimCardPresenterField(String tag, String presenterTag, Class<? extends MvpPresenter<?>> cls) {
            super(tag, presenterTag, cls);
        }
    }

    public List<PresenterField<? super SimCardFragment>> getPresenterFields() {
        // Exactly one presenter field is declared, tagged "presenter" with a null presenterTag.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new SimCardPresenterField("presenter", null, SimCardPresenter.class));
        return arrayList;
    }
}

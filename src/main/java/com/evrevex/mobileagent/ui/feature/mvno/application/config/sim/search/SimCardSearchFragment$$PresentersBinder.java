/*
 * Moxy binding for SimCardSearchFragment: it declares a single presenter field, tagged
 * "presenter". It creates that presenter through the fragment's presenterFactory and writes the
 * result back into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SimCardSearchFragment$$PresentersBinder extends PresenterBinder<SimCardSearchFragment> {

    public final class PresenterFieldBinding extends PresenterField {
        @Override // moxy.presenter.PresenterField
        public void bind(Object target, MvpPresenter mvpPresenter) {
            ((SimCardSearchFragment) target).presenter = (SimCardSearchPresenter) mvpPresenter;
        }

        @Override // moxy.presenter.PresenterField
        public MvpPresenter providePresenter(Object obj) {
            SimCardSearchFragment simCardSearchFragment = (SimCardSearchFragment) obj;
            SimCard simCard = simCardSearchFragment.simCard;
            // Reads the card lazily from the "sim_card" argument and caches it on the fragment,
            // the same way hasMenu does, so both see one instance.
            if (simCard == null) {
                simCard = (SimCard) simCardSearchFragment.getArguments().getSerializable("sim_card");
                simCardSearchFragment.simCard = simCard;
            }
            // Relies on presenterFactory already being set; the fragment fills it in hasPresenter.
            return simCardSearchFragment.presenterFactory.create(simCardSearchFragment.getSearchType(), simCard);
        }

        public PresenterFieldBinding(String str, String str2, Class cls) {
            super(str, str2, cls);
        }
    }

    @Override // moxy.PresenterBinder
    public List<PresenterField<? super SimCardSearchFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding("presenter", null, SimCardSearchPresenter.class));
        return arrayList;
    }
}

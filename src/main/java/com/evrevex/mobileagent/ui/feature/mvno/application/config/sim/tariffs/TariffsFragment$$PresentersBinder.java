/*
 * Tells the Moxy presenter machinery how TariffsFragment gets its single presenter: one field
 * named "presenter" with no tag. It is bound by writing into the fragment's presenter field and
 * created by passing the SimCard from the fragment's arguments to its presenterFactory.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TariffsFragment$$PresentersBinder extends PresenterBinder<TariffsFragment> {

    @Override
    public List<PresenterField<? super TariffsFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super TariffsFragment>> presenters = new ArrayList<PresenterField<? super TariffsFragment>>(1);

        {
            PresenterField presenterField;
            presenterField = new TariffsPresenterField("presenter", null, TariffsPresenter.class);

            presenters.add(presenterField);
        }

        return presenters;
    }

    public final class TariffsPresenterField extends PresenterField {

        public TariffsPresenterField(String name, String tag, Class<? extends MvpPresenter<? super TariffsFragment>> presenterClass) {
            super(name, tag, presenterClass);
        }

        /**
         * Binds the presenter to the fragment's field.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((TariffsFragment) target).presenter = (TariffsPresenter) presenter;
        }

        /**
         * Creates the presenter from the fragment's arguments.
         */
        @Override
        public MvpPresenter<? super TariffsFragment> providePresenter(Object delegateView) {
            Bundle args = ((TariffsFragment) delegateView).getArguments();
            // The SIM card is read as a Serializable under "sim_card". A missing arguments bundle
            // throws here, and a missing key yields a null SimCard that is passed on as is.
            SimCard simCard = (SimCard) args.getSerializable("sim_card");
            // presenterFactory must already be set, which TariffsFragment.hasPresenter does from
            // the app component.
            return ((TariffsFragment) delegateView).presenterFactory.create(simCard);
        }
    }
}

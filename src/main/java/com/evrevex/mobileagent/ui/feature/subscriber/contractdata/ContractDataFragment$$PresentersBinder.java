/*
 * Lets Moxy create and attach the presenter of ContractDataFragment. getPresenterFields hands back
 * one field: its providePresenter takes a presenter from the fragment's presenterProvider, and its
 * bind writes that presenter into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.contractdata;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ContractDataFragment$$PresentersBinder extends PresenterBinder<ContractDataFragment> {

    public final class ContractDataPresenterField extends PresenterField {
        public ContractDataPresenterField() {
            super("presenter", (String)null, ContractDataPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ContractDataFragment) target).presenter = (ContractDataPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            // presenterProvider is set only in the fragment's hasPresenter, so that method has to
            // have run before this is called.
            return (MvpPresenter)((ContractDataFragment) delegated).presenterProvider.get();
        }
    }

    @Override
    public List<PresenterField<? super ContractDataFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add( new ContractDataPresenterField());
        return presenters;
    }
}

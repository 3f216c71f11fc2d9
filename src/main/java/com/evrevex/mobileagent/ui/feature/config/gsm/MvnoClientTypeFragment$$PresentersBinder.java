/*
 * Connects the fragment's presenter field to Moxy. getPresenterFields declares one field tagged
 * "presenter", providePresenter obtains the instance from the fragment's presenterProvider, and
 * bind writes it back into the fragment. presenterProvider must therefore be assigned before Moxy
 * asks for a presenter.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MvnoClientTypeFragment$$PresentersBinder extends PresenterBinder<MvnoClientTypeFragment> {

    public final class PresenterBinding extends PresenterField<MvnoClientTypeFragment> {
        public PresenterBinding(String tag, String tag2, Class presenterClass) {
            super(tag, tag2, presenterClass);
        }

        @Override
        public final void bind(MvnoClientTypeFragment mvnoClientTypeFragment, MvpPresenter presenter) {
            // The cast fails if Moxy passes a presenter of any class other than
            // MvnoClientTypePresenter.
            mvnoClientTypeFragment.presenter = (MvnoClientTypePresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(MvnoClientTypeFragment mvnoClientTypeFragment) {
            return (MvnoClientTypePresenter) mvnoClientTypeFragment.presenterProvider.get();
        }
    }

    @Override
    public List<PresenterField<? super MvnoClientTypeFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterBinding("presenter", null, MvnoClientTypePresenter.class));
        return arrayList;
    }
}

package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Generated Moxy binder that creates the fragment's single presenter and injects it into the
 * fragment.
 */
public class ResidentialAddressFragment$$PresentersBinder extends PresenterBinder<ResidentialAddressFragment> {

    /**
     * Binds the presenter field of the fragment.
     */
    public final class PresenterFieldBinding extends PresenterField<ResidentialAddressFragment> {

        public PresenterFieldBinding(String tag, String presenterId, Class<? extends MvpPresenter<?>> presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(ResidentialAddressFragment target, MvpPresenter presenter) {
            target.presenter = (ResidentialAddressPresenter) presenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(ResidentialAddressFragment delegated) {
            // Uses the provider assigned in hasPresenter, so that method must run before
            // this is called.
            return (ResidentialAddressPresenter) delegated.presenterProvider.get();
        }
    }

    /**
     * @return presenter binders list for declared moxy presenters in delegate class
     */
    @Override
    public List<PresenterField<? super ResidentialAddressFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super ResidentialAddressFragment>> binders = new ArrayList<>(1);
        // Exactly one binding, tagged "presenter", with a null presenter id.
        binders.add(new PresenterFieldBinding("presenter", null, ResidentialAddressPresenter.class));
        return binders;
    }
}

/*
 * Tells Moxy how to attach the fragment's single presenter: one field tagged "presenter", with no
 * presenter id and the FixedServicesPresenter type.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class FixedServicesFragment$$PresentersBinder extends PresenterBinder<FixedServicesFragment> {

    public final class FixedServicesPresenterField extends PresenterField<FixedServicesFragment> {
        @Override
        public final void bind(FixedServicesFragment target, MvpPresenter presenter) {
            // Assigns the package-private presenter field directly, which works because this class
            // sits in the fragment's package.
            target.presenter = (FixedServicesPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(FixedServicesFragment delegated) {
            // Each new presenter comes from the fragment's presenterFactory, so hasPresenter must
            // have filled that provider before Moxy asks for one.
            return (FixedServicesPresenter) delegated.presenterFactory.get();
        }

        public FixedServicesPresenterField(String tag, String presenterId, Class presenterType) {
            super(tag, presenterId, presenterType);
        }
    }

    @Override
    public List<PresenterField<? super FixedServicesFragment>> getPresenterFields() {
        List<PresenterField<? super FixedServicesFragment>> presenters = new ArrayList(1);
        presenters.add(new FixedServicesPresenterField("presenter", null, FixedServicesPresenter.class));
        return presenters;
    }
}

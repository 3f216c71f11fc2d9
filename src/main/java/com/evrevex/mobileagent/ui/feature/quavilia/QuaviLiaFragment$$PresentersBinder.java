/*
 * Connects QuaviLiaFragment to Moxy through one presenter field tagged "presenter". It creates the
 * presenter with the fragment's presenterFactory, passing the service type from the fragment
 * arguments, then writes the presenter into the fragment's field.
 */
package com.evrevex.mobileagent.ui.feature.quavilia;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class QuaviLiaFragment$$PresentersBinder extends PresenterBinder<QuaviLiaFragment> {

    public final class PresenterFieldBinding extends PresenterField<QuaviLiaFragment> {
        public PresenterFieldBinding(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(QuaviLiaFragment target, MvpPresenter presenter) {
            target.presenter = (QuaviLiaPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(QuaviLiaFragment target) {
            // Needs the fragment arguments and presenterFactory to be set, or it throws
            // NullPointerException; a missing "service_type" entry is passed on as null.
            ServiceType serviceType = (ServiceType) target.getArguments().getSerializable("service_type");
            return target.presenterFactory.createPresenter(serviceType);
        }
    }

    @Override
    public List<PresenterField<? super QuaviLiaFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super QuaviLiaFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFieldBinding("presenter", null, QuaviLiaPresenter.class));
        return presenters;
    }
}

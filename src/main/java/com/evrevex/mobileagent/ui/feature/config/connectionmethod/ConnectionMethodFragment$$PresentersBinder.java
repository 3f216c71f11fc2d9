/*
 * Tells Moxy how to fill ConnectionMethodFragment's presenter field. The single listed field
 * builds the presenter through the fragment's presenterFactory, passing the ServiceType stored
 * under "service_type" in the fragment arguments, then assigns the result back. hasPresenter must
 * already have set the factory, and createArguments must already have set the argument.
 */
package com.evrevex.mobileagent.ui.feature.config.connectionmethod;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ConnectionMethodFragment$$PresentersBinder extends PresenterBinder<ConnectionMethodFragment> {

    public class ConnectionMethodPresenterField extends PresenterField<ConnectionMethodFragment> {
        public ConnectionMethodPresenterField() {
            super("presenter", null, ConnectionMethodPresenter.class);
        }

        @Override
        public void bind(ConnectionMethodFragment target, MvpPresenter presenter) {
            target.presenter = (ConnectionMethodPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ConnectionMethodFragment target) {
            // getArguments() must not be null. If the key is missing, getSerializable yields null,
            // and the cast passes that null on to the factory.
            ServiceType serviceType = (ServiceType) target.getArguments().getSerializable("service_type");
            return target.presenterFactory.create(serviceType);
        }

    }

    @Override
    public List<PresenterField<? super ConnectionMethodFragment>> getPresenterFields() {
        List<PresenterField<? super ConnectionMethodFragment>> presenters = new ArrayList<>(1);
        presenters.add(new ConnectionMethodPresenterField());
        return presenters;
    }
}

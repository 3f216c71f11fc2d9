/*
 * Connects the fragment to its single presenter through Moxy's binder. The one field binds the
 * created presenter to the fragment's `presenter` field. The presenter is created by the
 * fragment's injected factory, using the service type taken from the fragment's arguments.
 */
package com.evrevex.mobileagent.ui.feature.config.devicenumber;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DeviceNumberFragment$$PresentersBinder extends PresenterBinder<DeviceNumberFragment> {

    @Override
    public List<PresenterField<? super DeviceNumberFragment>> getPresenterFields() {
        // Sized for the single presenter field that the fragment declares.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new ServicePresenterField());
        return arrayList;
    }

    public final class ServicePresenterField extends PresenterField<DeviceNumberFragment> {
        public ServicePresenterField() {
            // The tag "presenter" names the field; no presenter id is passed.
            super("presenter", null, DeviceNumberPresenter.class);
        }

        @Override
        public final void bind(DeviceNumberFragment devicenumberfragment, MvpPresenter mvppresenter) {
            ((DeviceNumberFragment) devicenumberfragment).presenter = (DeviceNumberPresenter) mvppresenter;
        }

        @Override
        public final MvpPresenter providePresenter(DeviceNumberFragment devicenumberfragment) {
            // The fragment's arguments must hold a ServiceType under "service_type". This method
            // also reads presenterFactory, so hasPresenter must have filled that field before the
            // presenter is provided.
            ServiceType servicetype = (ServiceType) (devicenumberfragment.getArguments().getSerializable("service_type"));
            return (devicenumberfragment.presenterFactory.create(servicetype));
        }
    }

}

/*
 * Connects DeviceModelsFragment to its presenter for the Moxy library through one field
 * description tagged "presenter". providePresenter builds the presenter through the fragment's
 * factory, using the device type from the fragment's arguments. bind then writes that presenter
 * into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices;

import com.evrevex.mobileagent.io.model.mvno.DeviceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DeviceModelsFragment$$PresentersBinder extends PresenterBinder<DeviceModelsFragment> {
    @Override
    public List<PresenterField<? super DeviceModelsFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList<>(1);
        arrayList.add(new DeviceModelsPresenterField("presenter", null, DeviceModelsPresenter.class));
        return arrayList;
    }

    public final class DeviceModelsPresenterField extends PresenterField {
        @Override
        public final void bind(Object target, MvpPresenter mvpPresenter) {
            ((DeviceModelsFragment) target).presenter = (DeviceModelsPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            DeviceModelsFragment deviceModelsFragment = (DeviceModelsFragment) delegated;
            // Precondition: the fragment was created with arguments holding a DeviceType under
            // "device_type", and hasPresenter has already filled presenterFactory.
            DeviceType deviceType = (DeviceType) deviceModelsFragment.getArguments().getSerializable("device_type");
            return deviceModelsFragment.presenterFactory.create(deviceType);
        }

        public DeviceModelsPresenterField(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }
}

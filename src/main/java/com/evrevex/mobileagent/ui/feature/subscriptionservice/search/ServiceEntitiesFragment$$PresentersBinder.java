/*
 * Tells Moxy how to create and attach the single presenter of ServiceEntitiesFragment.
 * providePresenter wraps the fragment's interactorHolder and a RegionSerialPair read from the
 * "params" argument in a TariffFilter, then passes that to the fragment's presenter factory. bind
 * stores the created presenter back in the fragment. hasPresenter must already have set
 * presenterFactory and interactorHolder.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentInteractorHolder;

import app.listeners.RegionSerialPair;

import app.listeners.TariffFilter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ServiceEntitiesFragment$$PresentersBinder extends PresenterBinder<ServiceEntitiesFragment> {

    @Override
    public List<PresenterField<? super ServiceEntitiesFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super ServiceEntitiesFragment>> list = new ArrayList<>(1);

        // There is a single entry, for the fragment's only @InjectPresenter field.
        list.add(new ServicePresenterField("presenter", null, ServiceEntitiesPresenter.class));

        return list;
    }

    public final class ServicePresenterField extends PresenterField {
        @Override
        public final void bind(final Object o, final MvpPresenter mvpPresenter) {
            ((ServiceEntitiesFragment) o).presenter = (ServiceEntitiesPresenter) mvpPresenter;
        }

        public ServicePresenterField(final String s, final String s1, final Class clsPresenter) {
            super(s, s1, clsPresenter);
        }

        @Override
        public final MvpPresenter providePresenter(final Object o) {
            ServiceEntitiesFragment instance = (ServiceEntitiesFragment) o;
            // Throws IllegalStateException when the fragment has no arguments. An absent "params"
            // entry gives null, which is passed into TariffFilter as it is.
            Bundle arguments = instance.requireArguments();
            ServiceEntitiesPresenter.Factory factory = instance.presenterFactory;
            EquipmentInteractorHolder interactorHolder = instance.interactorHolder;
            RegionSerialPair args = (RegionSerialPair) arguments.getSerializable("params");
            return factory.create(new TariffFilter(interactorHolder, args));
        }
    }
}

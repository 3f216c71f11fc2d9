/*
 * Lets Moxy create and assign the presenter of EquipmentSerialsFragment. getPresenterFields
 * reports a single field. Its providePresenter builds the presenter from the fragment's own
 * factory and mapper, and bind stores the result in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.adapters.FragmentParams;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentSerialsFragment$$PresentersBinder extends PresenterBinder<EquipmentSerialsFragment> {

    @Override
    public List<PresenterField<? super EquipmentSerialsFragment>> getPresenterFields() {
        List<PresenterField<? super EquipmentSerialsFragment>> presenters = new ArrayList<>(1);

        // Passes the string "presenter", a null second argument and the presenter class to
        // PresenterField.
        presenters.add(new PresenterFieldBinder("presenter", null, EquipmentSerialsPresenter.class));

        return presenters;
    }

    public final class PresenterFieldBinder extends PresenterField {

        public PresenterFieldBinder(String type, String to1, Class<?> to2) {
            super(type, to1, to2);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((EquipmentSerialsFragment) target).presenter = (EquipmentSerialsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            // Requires the fragment arguments to hold a FragmentParams under "params"; missing
            // arguments throw here.
            Bundle bundle = ((EquipmentSerialsFragment) delegated).getArguments();
            FragmentParams fragmentParams = (FragmentParams)bundle.getSerializable("params");
            // paramsMapper turns the params into the SearchSource the factory needs. Both fields
            // are set in the fragment's hasPresenter, which must have run before this call.
            return (((EquipmentSerialsFragment) delegated).presenterFactory).create(
                    ((EquipmentSerialsFragment) delegated).paramsMapper.create(fragmentParams)
            );
        }

    }

}

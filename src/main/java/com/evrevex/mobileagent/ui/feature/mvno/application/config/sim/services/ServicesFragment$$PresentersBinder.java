/*
 * Tells the Moxy presenter machinery how ServicesFragment gets its single presenter.
 * getPresenterFields lists one field named "presenter" with no tag. bind writes the presenter into
 * the fragment, and providePresenter builds it through the fragment's presenterFactory.
 * providePresenter reads the fragment's arguments, so they must be set, and presenterFactory must
 * be filled before the presenter is requested.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.mvno.DeviceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ServicesFragment$$PresentersBinder extends PresenterBinder<ServicesFragment> {

    @Override
    public List<PresenterField<? super ServicesFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super ServicesFragment>> presenters = new ArrayList<PresenterField<? super ServicesFragment>>(1);

        {
            PresenterField presenterField;
            presenterField = new ServicesPresenterField("presenter", null, ServicesPresenter.class);

            presenters.add(presenterField);
        }

        return presenters;
    }

    public final class ServicesPresenterField extends PresenterField {

        public ServicesPresenterField(String name, String tag, Class<? extends MvpPresenter<? super ServicesFragment>> presenterClass) {
            super(name, tag, presenterClass);
        }

        /**
         * Binds the presenter to the fragment's field.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ServicesFragment) target).presenter = (ServicesPresenter) presenter;
        }

        /**
         * Creates the presenter from the fragment's arguments.
         */
        @Override
        public MvpPresenter<? super ServicesFragment> providePresenter(Object delegateView) {
            Bundle args = ((ServicesFragment) delegateView).getArguments();
            // Both values are read from the argument bundle, so the screen must be opened with
            // arguments or these reads throw.
            DeviceType deviceType = (DeviceType) args.getSerializable("device_type");
            String modelId = args.getString("device_model_id");

            // The factory is taken from the fragment passed in, whose hasPresenter fills
            // presenterFactory from the app component.
            return ((ServicesFragment) delegateView).presenterFactory.create(deviceType, modelId);
        }
    }
}

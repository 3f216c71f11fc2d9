/*
 * Tells Moxy how to create and attach the single presenter of EquipmentEntitiesFragment.
 * getPresenterFields lists one field, whose providePresenter builds the presenter from the
 * fragment's arguments and injected objects, and whose bind writes the result back into the
 * fragment's presenter field. The fragment's presenterFactory and dependencies must already be set
 * when Moxy asks for the presenter.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentSearchDependencies;

import app.listeners.EquipmentSearchProvider;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.SubscriptionServiceData;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentEntitiesFragment$$PresentersBinder extends PresenterBinder<EquipmentEntitiesFragment> {

    @Override
    public List<PresenterField<? super EquipmentEntitiesFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super EquipmentEntitiesFragment>> list = new ArrayList<>(1);

        // There is exactly one entry, matching the fragment's only @InjectPresenter field.
        list.add(new EquipmentPresenterField("presenter", null, EquipmentEntitiesPresenter.class));

        return list;
    }

    public final class EquipmentPresenterField extends PresenterField {
        @Override
        public final void bind(final Object o, final MvpPresenter mvpPresenter) {
            ((EquipmentEntitiesFragment) o).presenter = (EquipmentEntitiesPresenter) mvpPresenter;
        }

        public EquipmentPresenterField(final String s, final String s1, final Class clsPresenter) {
            super(s, s1, clsPresenter);
        }

        @Override
        public final MvpPresenter providePresenter(final Object o) {
            EquipmentEntitiesFragment instance = (EquipmentEntitiesFragment) o;
            // requireArguments throws IllegalStateException when the fragment has no arguments. A
            // missing "params" entry yields null, which is passed into the EquipmentSearchProvider
            // unchanged.
            Bundle arguments = instance.requireArguments();
            EquipmentEntitiesPresenter.Factory factory = instance.presenterFactory;
            EquipmentSearchDependencies dependencies = instance.dependencies;
            SubscriptionServiceData arg = (SubscriptionServiceData) arguments.getSerializable("params");
            return factory.create(new EquipmentSearchProvider(dependencies, arg));
        }
    }
}

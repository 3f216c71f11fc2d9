/*
 * Supplies Moxy with the one presenter field of ExtraServicesFragment. It builds the presenter
 * through the fragment's factory from the fragment arguments and writes it into the fragment's
 * presenter field.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv.extraservices;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ExtraServicesFragment$$PresentersBinder extends PresenterBinder<ExtraServicesFragment> {

    public final class ExtraServicesPresenterField extends PresenterField {
        public ExtraServicesPresenterField(String str, String str2, Class cls) {
            super(str, str2, cls);
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((ExtraServicesFragment) obj).presenter = (ExtraServicesPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            ExtraServicesFragment extraServicesFragment = (ExtraServicesFragment) obj;
            Bundle arguments = extraServicesFragment.getArguments();
            // Needs non-null arguments holding a serializable "service_type" and an "option_id"
            // string, which becomes the presenter's group id. presenterFactory must already be
            // set, because create is called on it here.
            return extraServicesFragment.presenterFactory.create((ServiceTypeInfo) arguments.getSerializable("service_type"), arguments.getString("option_id"));
        }
    }

    @Override
    public List<PresenterField<? super ExtraServicesFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList<>(1);
        arrayList.add(new ExtraServicesPresenterField("presenter", null, ExtraServicesPresenter.class));
        return arrayList;
    }
}

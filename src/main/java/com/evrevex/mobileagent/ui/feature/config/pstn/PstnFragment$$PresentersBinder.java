/*
 * Supplies Moxy with the one presenter field of PstnFragment. The presenter is created through the
 * fragment's factory from the "service_type" argument and written into the fragment's presenter
 * field.
 */
package com.evrevex.mobileagent.ui.feature.config.pstn;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PstnFragment$$PresentersBinder extends PresenterBinder<PstnFragment> {

    public final class PstnPresenterField extends PresenterField {
        public PstnPresenterField(String str, String str2, Class cls) {
            super(str, str2, cls);
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((PstnFragment) obj).presenter = (PstnPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            PstnFragment pstnFragment = (PstnFragment) obj;
            // Requires the fragment to have arguments and to have presenterFactory already set, as
            // hasPresenter does; only the service type is passed to create.
            return pstnFragment.presenterFactory.create((ServiceTypeInfo) pstnFragment.getArguments().getSerializable("service_type"));
        }
    }

    @Override
    public List<PresenterField<? super PstnFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList<>(1);
        arrayList.add(new PstnPresenterField("presenter", null, PstnPresenter.class));
        return arrayList;
    }
}

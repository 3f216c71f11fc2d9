/*
 * Tells the Moxy library how to supply the InternetFragment's presenter and attach it.
 * getPresenterFields returns a single binding tagged "presenter". Moxy obtains the presenter
 * through that binding's providePresenter and hands it back through bind, which stores it in the
 * fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.config.internet;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class InternetFragment$$PresentersBinder extends PresenterBinder<InternetFragment> {

    public final class PresenterBinding extends PresenterField<InternetFragment> {
        public PresenterBinding(String tag, String str, Class<? extends MvpPresenter> cls) {
            super(tag, str, cls);
        }

        public void bind(InternetFragment internetFragment, MvpPresenter mvpPresenter) {
            internetFragment.presenter = (InternetPresenter) mvpPresenter;
        }

        public MvpPresenter providePresenter(InternetFragment internetFragment) {
            // Reads the serialized service type from the fragment's arguments under
            // "service_type". presenterFactory must already be set, as hasPresenter does, or this
            // throws NullPointerException.
            return internetFragment.presenterFactory.create((ServiceTypeInfo) internetFragment.getArguments().getSerializable("service_type"));
        }
    }

    @Override
    public List<PresenterField<? super InternetFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterBinding("presenter", null, InternetPresenter.class));
        return arrayList;
    }
}

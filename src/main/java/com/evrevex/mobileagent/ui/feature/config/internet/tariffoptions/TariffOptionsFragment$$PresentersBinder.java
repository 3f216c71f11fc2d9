/*
 * Moxy presenter binding for TariffOptionsFragment, with one presenter field. Its PresenterField
 * both creates the presenter from the fragment's arguments and assigns it to the fragment's
 * presenter field.
 */
package com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TariffOptionsFragment$$PresentersBinder extends PresenterBinder<TariffOptionsFragment> {

    public final class PresenterFieldBinding extends PresenterField {
        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((TariffOptionsFragment) obj).presenter = (TariffOptionsPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            TariffOptionsFragment tariffOptionsFragment = (TariffOptionsFragment) obj;
            Bundle arguments = tariffOptionsFragment.getArguments();
            return tariffOptionsFragment.presenterFactory.create((ServiceType) arguments.getSerializable("service_type"), arguments.getInt("service_id"), arguments.getString("option_id"));
        }

        public PresenterFieldBinding(String str, String str2, Class cls) {
            super(str, str2, cls);
        }
    }

    @Override
    public List<PresenterField<? super TariffOptionsFragment>> getPresenterFields() {
        List<PresenterField<? super TariffOptionsFragment>> arrayList = new ArrayList(1);
        // Only one field is registered, which matches the single @InjectPresenter field in the
        // fragment.
        arrayList.add(new PresenterFieldBinding("presenter", null, TariffOptionsPresenter.class));
        return arrayList;
    }
}

/*
 * Moxy binder for ServiceAccountsFragment. It declares one presenter field, tagged "presenter",
 * and supplies the code Moxy uses to create the ServiceAccountsPresenter and to inject it into the
 * fragment.
 */
package com.evrevex.mobileagent.ui.feature.config.accounts;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ServiceAccountsFragment$$PresentersBinder extends PresenterBinder<ServiceAccountsFragment> {

    public final class ServiceAccountsPresenterField extends PresenterField<ServiceAccountsFragment> {
        @Override // moxy.presenter.PresenterField
        public final void bind(ServiceAccountsFragment serviceAccountsFragment, MvpPresenter mvpPresenter) {
            // This class is in the fragment's package, which lets it assign the package-private
            // presenter field.
            serviceAccountsFragment.presenter = (ServiceAccountsPresenter) mvpPresenter;
        }

        @Override // moxy.presenter.PresenterField
        public final MvpPresenter providePresenter(ServiceAccountsFragment serviceAccountsFragment) {
            // Reads "service_type" and "service_id" from the fragment arguments. getArguments()
            // must not be null, and a missing "service_id" yields 0 from Bundle.getInt.
            // presenterFactory must already be assigned, which the fragment does in hasPresenter.
            Bundle arguments = serviceAccountsFragment.getArguments();
            ServiceType serviceType = (ServiceType) arguments.getSerializable("service_type");
            int i = arguments.getInt("service_id");
            return serviceAccountsFragment.presenterFactory.create(serviceType, i);
        }

        public ServiceAccountsPresenterField(String str, String str2, Class<? extends MvpPresenter<?>> cls) {
            super(str, str2, cls);
        }
    }

    @Override // moxy.PresenterBinder
    public List<PresenterField<? super ServiceAccountsFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new ServiceAccountsPresenterField("presenter", null, ServiceAccountsPresenter.class));
        return arrayList;
    }
}

/*
 * Tells Moxy how to fill ContractTypeFragment's presenter field. The single listed field reads the
 * ServiceType under "service_type" and the int under "service_id" from the fragment arguments,
 * builds the presenter through the fragment's presenterFactory, and assigns it back onto the
 * fragment.
 */
package com.evrevex.mobileagent.ui.feature.config.contracttype;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ContractTypeFragment$$PresentersBinder extends PresenterBinder<ContractTypeFragment> {

    public class ContractTypePresenterField extends PresenterField<ContractTypeFragment> {
        public ContractTypePresenterField() {
            super("presenter", null, ContractTypePresenter.class);
        }

        @Override
        public void bind(ContractTypeFragment target, MvpPresenter presenter) {
            target.presenter = (ContractTypePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ContractTypeFragment target) {
            Bundle args = target.getArguments();
            ServiceType serviceType = (ServiceType) args.getSerializable("service_type");
            // Bundle.getInt returns 0 for a missing key, so arguments made only by
            // ContractTypeFragment.createArguments give the presenter service id 0.
            int serviceId = args.getInt("service_id");

            return target.presenterFactory.create(serviceType, serviceId);
        }

    }

    @Override
    public List<PresenterField<? super ContractTypeFragment>> getPresenterFields() {
        List<PresenterField<? super ContractTypeFragment>> presenters = new ArrayList<>(1);
        presenters.add(new ContractTypePresenterField());
        return presenters;
    }
}

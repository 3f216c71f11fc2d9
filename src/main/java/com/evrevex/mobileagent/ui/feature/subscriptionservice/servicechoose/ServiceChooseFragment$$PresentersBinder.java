/*
 * Connects the fragment to its presenter for the Moxy library: getPresenterFields lists one
 * presenter field, Moxy asks that field's providePresenter for a new presenter, and bind later
 * stores the presenter in the fragment. The presenter is built from the "params" argument by the
 * fragment's presenterFactory, so that factory has to be set before a presenter is created.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose;

import com.evrevex.mobileagent.io.model.ClientSearchParams;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

@SuppressWarnings("unchecked")
public class ServiceChooseFragment$$PresentersBinder extends PresenterBinder<com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment> {
	public final class PresenterFieldBinding extends PresenterField<com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment> {
		public PresenterFieldBinding(String tag, String presenterId, Class presenterClass) {
			super(tag, presenterId, presenterClass);
		}

		@Override
		public final void bind(com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment target, MvpPresenter presenter) {
			target.presenter = (com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChoosePresenter) presenter;
		}

		@Override
		public final MvpPresenter<?> providePresenter(com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment delegated) {
			com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment target = delegated;
			// requireArguments throws when the fragment has no arguments; a missing "params" key
			// yields null, which is passed on to the factory unchanged.
			ClientSearchParams params = (ClientSearchParams) target.requireArguments().getSerializable("params");
			return target.presenterFactory.create(params);
		}
	}

	@Override
	public List<PresenterField<? super com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment>> getPresenterFields() {
		ArrayList<PresenterField<? super com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment>> list = new ArrayList<>(1);
		// One entry, tagged "presenter" with a null presenter id and typed as
		// ServiceChoosePresenter, the type bind casts to.
		list.add(new PresenterFieldBinding("presenter", null, com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChoosePresenter.class));
		return list;
	}
}

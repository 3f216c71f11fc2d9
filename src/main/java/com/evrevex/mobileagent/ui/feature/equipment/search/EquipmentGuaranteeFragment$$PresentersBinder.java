/*
 * Tells Moxy how to create EquipmentGuaranteeFragment's presenter and how to inject it. To create
 * it, the binding reads the FragmentParams stored under "params" in the fragment's arguments. It
 * maps them to a Guarantee search source through the fragment's presenterArgsMapper and asks the
 * fragment's presenterFactory for the presenter. bind then stores the result in the fragment's
 * presenter field, so both fragment fields must already be set when providePresenter runs.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.order2.SearchSource;
import app.ui.adapters.FragmentParams;

import com.evrevex.mobileagent.io.model.Guarantee;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class EquipmentGuaranteeFragment$$PresentersBinder extends PresenterBinder<EquipmentGuaranteeFragment> {

	@Override
	public List<PresenterField<? super EquipmentGuaranteeFragment>> getPresenterFields() {
		List<PresenterField<? super EquipmentGuaranteeFragment>> presenters = new ArrayList<>(1);
		// One binding with no tag, for the fragment's single injected field named presenter.
		presenters.add(new GuaranteePresenterBinding("presenter", null, EquipmentGuaranteePresenter.class));
		return presenters;
	}

	/**
	 * Binder for presenter:
	 *     com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentGuaranteeFragment#presenter
	 */
	public final class GuaranteePresenterBinding extends PresenterField<EquipmentGuaranteeFragment> {

		public GuaranteePresenterBinding(String fieldName, String tag, Class<? extends MvpPresenter> presenterClass) {
			super(fieldName, tag, presenterClass);
		}

		@Override
		public final void bind(@NonNull EquipmentGuaranteeFragment target, MvpPresenter presenter) {
			target.presenter = (EquipmentGuaranteePresenter) presenter;
		}

		@Override
		public final MvpPresenter<?> providePresenter(@NonNull EquipmentGuaranteeFragment delegated) {
			Bundle arguments = delegated.getArguments();
			// The fragment's arguments must be set, or this line throws NullPointerException.
			FragmentParams params = (FragmentParams) arguments.getSerializable("params");
			SearchSource<Guarantee> source = delegated.presenterArgsMapper.create(params);
			return delegated.presenterFactory.create(source);
		}
	}
}

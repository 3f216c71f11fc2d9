/*
 * Tells Moxy how to create LorvoLiaActionsFragment's presenter and how to inject it. To create it,
 * the binding reads the FragmentParams stored under "params" in the fragment's arguments. It maps
 * them through the fragment's presenterArgsMapper to a search source of SaleActionExtended and
 * asks the fragment's presenterFactory for the presenter. bind then stores it in the fragment's
 * presenter field, so both fragment fields must be set before providePresenter runs.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.order2.SearchSource;
import app.ui.adapters.FragmentParams;

import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class LorvoLiaActionsFragment$$PresentersBinder extends PresenterBinder<LorvoLiaActionsFragment> {

	@Override
	public List<PresenterField<? super LorvoLiaActionsFragment>> getPresenterFields() {
		List<PresenterField<? super LorvoLiaActionsFragment>> presenters = new ArrayList<>(1);
		// One binding with no tag, for the fragment's single injected field named presenter.
		presenters.add(new SaleActionsPresenterBinding("presenter", null, LorvoLiaActionsPresenter.class));
		return presenters;
	}

	/**
	 * Binder for presenter:
	 *     com.evrevex.mobileagent.ui.feature.equipment.search.LorvoLiaActionsFragment#presenter
	 */
	public final class SaleActionsPresenterBinding extends PresenterField<LorvoLiaActionsFragment> {

		public SaleActionsPresenterBinding(String fieldName, String tag, Class<? extends MvpPresenter> presenterClass) {
			super(fieldName, tag, presenterClass);
		}

		@Override
		public final void bind(@NonNull LorvoLiaActionsFragment target, MvpPresenter presenter) {
			target.presenter = (LorvoLiaActionsPresenter) presenter;
		}

		@Override
		public final MvpPresenter<?> providePresenter(@NonNull LorvoLiaActionsFragment delegated) {
			Bundle arguments = delegated.getArguments();
			// The fragment's arguments must be set, or this line throws NullPointerException.
			FragmentParams params = (FragmentParams) arguments.getSerializable("params");
			SearchSource<SaleActionExtended> source = delegated.presenterArgsMapper.create(params);
			return delegated.presenterFactory.create(source);
		}
	}
}

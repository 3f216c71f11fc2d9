/*
 * Tells Moxy how to fill ConfigRootFragment's single presenter field: providePresenter creates it
 * from the fragment's repository provider, and bind stores it in the field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ConfigRootFragment$$PresentersBinder extends PresenterBinder<ConfigRootFragment>
{
	public class ConfigPresenterField extends PresenterField<ConfigRootFragment>
	{
		public ConfigPresenterField(String tag, String delegateTag, Class<? extends MvpPresenter<? super ConfigRootFragment>> presenterClass)
		{
			super(tag, delegateTag, presenterClass);
		}

		@Override
		public void bind(ConfigRootFragment target, MvpPresenter presenter)
		{
			target.presenter = (ConfigRootPresenter) presenter;
		}

		@Override
		public MvpPresenter<? super ConfigRootFragment> providePresenter(ConfigRootFragment delegated)
		{
			// Relies on repository being set, which ConfigRootFragment.hasPresenter does from the
			// app component.
			return (ConfigRootPresenter) delegated.repository.get();
		}
	}

	@Override
	public List<PresenterField<? super ConfigRootFragment>> getPresenterFields()
	{
		List<PresenterField<? super ConfigRootFragment>> presenterFields = new ArrayList<>(1);
		// The single field uses the tag "presenter" and no delegate tag.
		presenterFields.add(new ConfigPresenterField("presenter", null, ConfigRootPresenter.class));
		return presenterFields;
	}
}

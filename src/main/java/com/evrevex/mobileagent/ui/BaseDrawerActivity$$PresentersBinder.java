/*
 * Moxy binder that gives BaseDrawerActivity its only presenter, a NavDrawerPresenter stored in
 * navDrawerPresenter under that tag.
 */
package com.evrevex.mobileagent.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class BaseDrawerActivity$$PresentersBinder extends PresenterBinder<BaseDrawerActivity> {
	public final class NavDrawerPresenterField extends PresenterField<BaseDrawerActivity> {public NavDrawerPresenterField(String tag, String name, Class presenterClass) {
		super(tag, name, presenterClass);
	}

		/**
		 * Stores the presenter that Moxy created or kept into the activity's field.
		 */
		@Override public final void bind(BaseDrawerActivity target, MvpPresenter presenter) {
			target.navDrawerPresenter = (NavDrawerPresenter)presenter;
		}

		@Override public final MvpPresenter<?> providePresenter(BaseDrawerActivity delegate) {
			// New presenters come from the activity's presenterProvider, so it needs to be set
			// before Moxy binds.
			return (NavDrawerPresenter) ((BaseDrawerActivity) delegate).presenterProvider.get();
		}
	}

	@Override
  public List<PresenterField<? super BaseDrawerActivity>> getPresenterFields() {
    List<PresenterField<? super BaseDrawerActivity>> presenters = new ArrayList<>(1);
    // The tag "navDrawerPresenter" identifies this presenter to Moxy; the name argument is null.
    presenters.add(new NavDrawerPresenterField("navDrawerPresenter", null, NavDrawerPresenter.class));
    return presenters;
  }
}

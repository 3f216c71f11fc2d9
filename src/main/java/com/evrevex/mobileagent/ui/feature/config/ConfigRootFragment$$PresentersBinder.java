/*
 * Tells Moxy how to fill ConfigRootFragment's presenter field. getPresenterFields lists one field
 * tagged "presenter" with no presenter id. providePresenter makes the presenter through the
 * fragment's presenterProvider, and bind writes it back into the fragment. presenterProvider must
 * be set before a presenter is requested, since get() is called on it directly.
 */
package com.evrevex.mobileagent.ui.feature.config;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ConfigRootFragment$$PresentersBinder extends PresenterBinder<ConfigRootFragment> {
  public final class ConfigRootPresenterField extends PresenterField<ConfigRootFragment> {
    public ConfigRootPresenterField(String tag, String presenterId, Class<? extends MvpPresenter<?>> presenterClass) {
      super(tag, presenterId, presenterClass);
    }

    @Override
    public void bind(ConfigRootFragment delegate, MvpPresenter presenter) {
      delegate.presenter = (ConfigRootPresenter) presenter;
    }

    @Override
    public ConfigRootPresenter providePresenter(ConfigRootFragment delegate) {
      return delegate.presenterProvider.get();
    }
  }

  @Override
  public List<PresenterField<? super ConfigRootFragment>> getPresenterFields() {
    List<PresenterField<? super ConfigRootFragment>> presenters = new ArrayList<>(1);
    presenters.add(new ConfigRootPresenterField("presenter", null, ConfigRootPresenter.class));
    return presenters;
  }
}

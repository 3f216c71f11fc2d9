/*
 * Connects FixedServicesDetailFragment to its presenter for Moxy. The single field binding, tagged
 * "presenter", stores the presenter into the fragment's field. To build the presenter, it reads
 * the ServiceInfoModel saved under the "model" argument and passes it to the fragment's
 * presenterFactory. That factory must therefore be set before a presenter is provided.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class FixedServicesDetailFragment$$PresentersBinder extends PresenterBinder<FixedServicesDetailFragment> {
  @Override
  public List<PresenterField<? super FixedServicesDetailFragment>> getPresenterFields() {
    List<PresenterField<? super FixedServicesDetailFragment>> presenters = new ArrayList<>(1);

    presenters.add(new PresenterFieldBinding("presenter", null, FixedServicesDetailPresenter.class));

    return presenters;
  }

  /**
   * Field: "presenter"
   */
  public final class PresenterFieldBinding extends PresenterField {

    public PresenterFieldBinding(String tag, String presenterId,
        Class presenterClass) {
      super(tag, presenterId, presenterClass);
    }


    @Override
    public void bind(Object delegate, MvpPresenter presenter) {
      ((FixedServicesDetailFragment) delegate).presenter = (FixedServicesDetailPresenter) presenter;
    }

    @Override
    public MvpPresenter providePresenter(Object delegate) {
      // The "model" key must match the one newInstance writes. Both the arguments bundle and
      // presenterFactory must be non-null when this runs.
      return (MvpPresenter)((FixedServicesDetailFragment) delegate).presenterFactory.createPresenter((ServiceInfoModel)((FixedServicesDetailFragment)delegate).getArguments().getSerializable("model"));
    }
  }
}

/*
 * Tells the MVP library how to fill SolraLiaDetailFragment's presenter field. getPresenterFields
 * reports one untagged binding for the field "presenter". providePresenter builds a presenter when
 * one is needed, and bind stores it into the fragment. The presenter is built from the
 * ServiceInfoModel that SolraLiaFragment.launchDetails puts under the "model" argument key.
 */
package com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds the single untagged "presenter" field of SolraLiaDetailFragment.
 */
public class SolraLiaDetailFragment$$PresentersBinder extends PresenterBinder<SolraLiaDetailFragment> {
  @Override
  public List<PresenterField<? super SolraLiaDetailFragment>> getPresenterFields() {
    List<PresenterField<? super SolraLiaDetailFragment>> presenters = new ArrayList<PresenterField<? super SolraLiaDetailFragment>>(1);

    // The field name must match the fragment field written in bind, and the class must match the
    // cast there.
    presenters.add(new PresenterFieldBinding("presenter", null, SolraLiaDetailPresenter.class));

    return presenters;
  }

  /**
   * View Presenter fieldName: presenter
   * Presenter class: com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail.SolraLiaDetailPresenter
   */
  public final class PresenterFieldBinding extends PresenterField {
    public PresenterFieldBinding(final String fieldName, final String tag, final Class presenterClass) {
      super(fieldName, tag, presenterClass);
    }

    @Override
    public final void bind(final Object target, final MvpPresenter presenter) {
      ((SolraLiaDetailFragment) target).presenter = (SolraLiaDetailPresenter) presenter;
    }

    @Override
    public final MvpPresenter providePresenter(Object delegated) {
      SolraLiaDetailFragment target = (SolraLiaDetailFragment) delegated;
      // getArguments must not be null here; a missing "model" entry gives a null model to the
      // factory. presenterFactory must already be assigned, which hasPresenter does.
      ServiceInfoModel model = (ServiceInfoModel) target.getArguments().getSerializable("model");
      return target.presenterFactory.create(model);
    }
  }
}

/*
 * Tells Moxy how to fill the fragment's presenter field. getPresenterFields lists one binding
 * under the tag "presenter" with no presenter id. providePresenter builds the presenter from the
 * fragment's arguments through its factory, and bind writes the result back into the field.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class HouseCommentHistoryFragment$$PresentersBinder extends PresenterBinder<HouseCommentHistoryFragment> {
  @Override
  public List<PresenterField<? super HouseCommentHistoryFragment>> getPresenterFields() {
    ArrayList list = new ArrayList<>(1);
    list.add(new PresenterFieldBinding("presenter", null, HouseCommentHistoryPresenter.class));
    return list;
  }

  public final class PresenterFieldBinding extends PresenterField {
    public PresenterFieldBinding(String tag, String presenterId, Class presenterClass) {
      super(tag, presenterId, presenterClass);
    }

    @Override
    public final void bind(Object target, MvpPresenter presenter) {
      ((HouseCommentHistoryFragment) target).presenter = (HouseCommentHistoryPresenter) presenter;
    }

    @Override
    public final MvpPresenter providePresenter(Object delegated) {
      HouseCommentHistoryFragment fragment = (HouseCommentHistoryFragment) delegated;
      String houseId = fragment.getArguments().getString("house_id");
      // house_group_id is stored as a Serializable, so a fragment opened without a group gets null
      // here, which selects the single-house mode in the presenter.
      return fragment.presenterFactory.create(houseId, (Integer) fragment.requireArguments().getSerializable("house_group_id"));
    }
  }
}

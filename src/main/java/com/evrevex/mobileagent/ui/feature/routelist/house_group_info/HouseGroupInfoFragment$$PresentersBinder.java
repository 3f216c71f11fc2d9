package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/** Moxy's binder of the house group screen's presenter, built from the fragment's arguments. */
public class HouseGroupInfoFragment$$PresentersBinder extends PresenterBinder<HouseGroupInfoFragment> {
    @Override
    public List<PresenterField<? super HouseGroupInfoFragment>> getPresenterFields() {
        ArrayList list = new ArrayList<>(1);
        list.add(new PresenterBinding());
        return list;
    }

    public final class PresenterBinding extends PresenterField {
        public PresenterBinding() {
            super("presenter", null, HouseGroupInfoPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((HouseGroupInfoFragment) target).presenter = (HouseGroupInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            HouseGroupInfoFragment fragment = (HouseGroupInfoFragment) delegated;
            Bundle arguments = fragment.requireArguments();
            return fragment.presenterFactory.create((Integer) arguments.getSerializable("house_group_id"), arguments.getString("house_id"));
        }
    }
}

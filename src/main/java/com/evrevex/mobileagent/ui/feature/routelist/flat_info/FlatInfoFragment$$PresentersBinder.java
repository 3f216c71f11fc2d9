/*
 * Tells Moxy how to create and attach this fragment's presenter. getPresenterFields lists a single
 * field named presenter. Its providePresenter builds a FlatInfoPresenter from the fragment's
 * arguments through the fragment's factory, and its bind stores the result in the fragment's
 * presenter field.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class FlatInfoFragment$$PresentersBinder extends PresenterBinder<FlatInfoFragment> {

    public final class FlatInfoPresenterField extends PresenterField {
        public FlatInfoPresenterField(String str, String str2, Class cls) {
            super(str, str2, cls);
        }

        @Override // moxy.presenter.PresenterField
        public final MvpPresenter providePresenter(Object delegated) {
            FlatInfoFragment flatInfoFragment = (FlatInfoFragment) delegated;
            BaseBundle arguments = flatInfoFragment.getArguments();
            // The keys must match those written in newInstance. The house group id is read back as
            // a Serializable Integer, so it stays null when newInstance was given null.
            return flatInfoFragment.presenterFactory.create(arguments.getString("house_id"), (Integer) flatInfoFragment.requireArguments().getSerializable("house_group_id"), arguments.getString("flat_number"));
        }

        @Override // moxy.presenter.PresenterField
        public final void bind(Object target, MvpPresenter presenter) {
            ((FlatInfoFragment) target).presenter = (FlatInfoPresenter) presenter;
        }
    }

    @Override // moxy.PresenterBinder
    public List<PresenterField<? super FlatInfoFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new FlatInfoPresenterField("presenter", null, FlatInfoPresenter.class));
        return arrayList;
    }
}

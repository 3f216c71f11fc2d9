/*
 * Tells the Moxy framework how to supply and attach the presenter of OfflineOrdersFragment.
 * getPresenterFields lists a single field. Its providePresenter takes the instance from the
 * fragment's injected provider, and its bind writes the instance into the fragment's presenter
 * field.
 */
package com.evrevex.mobileagent.ui.feature.offline.orders;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class OfflineOrdersFragment$$PresentersBinder extends PresenterBinder<OfflineOrdersFragment> {

    public final class OfflinePresenterField extends PresenterField<OfflineOrdersFragment> {
        @Override // moxy.presenter.PresenterField
        public void bind(OfflineOrdersFragment fragment, MvpPresenter presenter) {
            fragment.presenter = (OfflineOrdersPresenter) presenter;
        }

        @Override // moxy.presenter.PresenterField
        public MvpPresenter<? super OfflineOrdersFragment> providePresenter(OfflineOrdersFragment offlineOrdersFragment) {
            // Requires presenterProvider to be set beforehand; the fragment's hasPresenter assigns
            // it from the app component.
            return (OfflineOrdersPresenter) offlineOrdersFragment.presenterProvider.get();
        }

        public OfflinePresenterField(String tag, String delegateTag, Class presenterClass) {
            super(tag, delegateTag, presenterClass);
        }
    }

    @Override // moxy.PresenterBinder
    public List<PresenterField<? super OfflineOrdersFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        // The list holds exactly one entry because the fragment declares one injected presenter,
        // and the tag names the field that bind fills.
        arrayList.add(new OfflinePresenterField("presenter", null, OfflineOrdersPresenter.class));
        return arrayList;
    }
}

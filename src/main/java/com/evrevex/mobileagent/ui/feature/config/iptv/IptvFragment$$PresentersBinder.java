/*
 * Tells Moxy how to create and attach the fragment's one presenter. The returned field builds the
 * presenter through the fragment's injected factory, passing the service type taken from the
 * fragment's arguments. It then writes the result back into the fragment's package-private
 * presenter field.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class IptvFragment$$PresentersBinder extends PresenterBinder<IptvFragment> {
    @Override
    public List<PresenterField<? super IptvFragment>> getPresenterFields() {
        // The list is sized for the single presenter field. The tag "presenter" and the null
        // presenter id are handed to PresenterField unchanged.
        List<PresenterField<? super IptvFragment>> presenters = new ArrayList<>(1);
        IptvPresenterField presenterField_presenter = new IptvPresenterField("presenter", null, IptvPresenter.class);
        presenters.add(presenterField_presenter);
        return presenters;
    }

    public final class IptvPresenterField extends PresenterField<IptvFragment> {
        public IptvPresenterField(String tag, String presenterId, Class<IptvPresenter> presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void bind(IptvFragment delegated, MvpPresenter presenter) {
            delegated.presenter = (IptvPresenter) presenter;
        }

        @Override
        public MvpPresenter<? super IptvFragment> providePresenter(IptvFragment delegated) {
            // presenterFactory must already be set, which hasPresenter does, or this line throws
            // NullPointerException; getServiceType2 also needs the fragment's arguments to be
            // present.
            return delegated.presenterFactory.create(delegated.getServiceType2());
        }
    }
}

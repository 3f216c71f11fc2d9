/*
 * Connects the promo code list screen to its presenter. It declares one field named "presenter",
 * assigns the presenter into it, and obtains new presenters from the fragment's injected provider.
 */
package com.evrevex.mobileagent.ui.feature.promo;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PromoCodesFragment$$PresentersBinder extends PresenterBinder<PromoCodesFragment> {
    public List<PresenterField<? super PromoCodesFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding("presenter", null, PromoCodesPresenter.class));
        return arrayList;
    }

    public final class PresenterFieldBinding extends PresenterField<PromoCodesFragment> {
        public PresenterFieldBinding(String str, String str2, Class<? extends MvpPresenter<?>> cls) {
            super(str, str2, cls);
        }

        public void bind(PromoCodesFragment promoCodesFragment, MvpPresenter mvpPresenter) {
            promoCodesFragment.presenter = (PromoCodesPresenter) mvpPresenter;
        }

        public MvpPresenter<?> providePresenter(PromoCodesFragment promoCodesFragment) {
            // presenterProvider is set in the fragment's hasPresenter, so it must be filled before
            // the first presenter is requested.
            return (PromoCodesPresenter) promoCodesFragment.presenterProvider.get();
        }
    }
}

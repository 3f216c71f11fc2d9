/*
 * Lets Moxy create and fill the presenter field of OrganizationsFragment. getPresenterFields
 * describes the single field. providePresenter builds the presenter from the fragment's
 * presenterProvider. bind then writes the instance Moxy hands back into the fragment.
 * presenterProvider is assigned in the fragment's hasPresenter, so that must have run before
 * providePresenter is called.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

// Binder for com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations.OrganizationsFragment
public class OrganizationsFragment$$PresentersBinder extends PresenterBinder<OrganizationsFragment> {
    @Override public List<PresenterField<? super OrganizationsFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super OrganizationsFragment>> bindings = new ArrayList<PresenterField<? super OrganizationsFragment>>(1);
        // One entry for the one injected field, hence the list capacity of 1.
        bindings.add(new OrganizationsPresenterField("presenter", null, OrganizationsPresenter.class));
        return bindings;
    }

    /**
     * Helper class for com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations.OrganizationsFragment#presenter field
     */
    public final class OrganizationsPresenterField extends PresenterField<OrganizationsFragment> {
        public OrganizationsPresenterField(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override public final void bind(OrganizationsFragment target, MvpPresenter presenter) {
            target.presenter = (OrganizationsPresenter) presenter;
        }

        @Override public final MvpPresenter<?> providePresenter(OrganizationsFragment delegated) {
            // The raw Provider's result is cast here, so a provider wired to another type fails
            // with ClassCastException.
            return (OrganizationsPresenter) delegated.presenterProvider.get();
        }
    }
}

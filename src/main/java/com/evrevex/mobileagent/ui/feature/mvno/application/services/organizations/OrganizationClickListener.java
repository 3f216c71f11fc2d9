/*
 * Turns a tap on an organization row into a selection by finding the organization behind the
 * tapped item in the presenter's loaded list and handing it to the view state.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class OrganizationClickListener implements ItemAdapter.ItemClickListener {

    public final OrganizationsFragment fragment;

    public OrganizationClickListener(OrganizationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        OrganizationsPresenter presenter = this.fragment.presenter;

        final Organization org;
        final String id = item.getId();
        // A null id, or a list that CollectionUtils does not report as non-empty, skips the search
        // and leaves org null, so the tap does nothing.
        if (id == null || !CollectionUtils.isNotEmpty(presenter.organizations)) {
            org = null;
        } else {
            Organization found = null;
            for (Organization organization : presenter.organizations) {
                // The first organization whose id equals the item's id is taken, and the loop
                // stops there.
                if (id.equals(organization.getId())) {
                    found = organization;
                    break;
                }
            }
            org = found;
        }

        if (org != null) {
            presenter.getViewState().showOrganization(org);
        }
    }
}

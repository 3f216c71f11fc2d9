/*
 * Loads the worker's data when the first view attaches and offers the worker's organization as the
 * only choice. The load runs through the interactor's provider, and toOrganizations turns a
 * successful response into a list. onOrganizations runs on the UI thread. It stores the list for
 * OrganizationClickListener and sends matching Items to the view, or shows an error when the load
 * failed.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations;

import app.ui.ErrorMessageResolver;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;

import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.io.model.WorkerInfo;

import app.ui.organizations.OrganizationsView;

import java.util.List;

import moxy.InjectViewState;

import app.application.logic.ProviderHandle;

@InjectViewState
public class OrganizationsPresenter extends BasePresenter<OrganizationsView> {

    public final ProviderHandle interactor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * Null until the first load completes; OrganizationClickListener reads it to map a tapped row
     * back to its organization.
     */
    public List<Organization> organizations;

    public OrganizationsPresenter(ProviderHandle interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The view enters its loading state before the request starts.
        getViewState().showLoading();

        GetWorkerDataRequest request = new GetWorkerDataRequest();
        // Bolts onSuccess runs the mapping only when the load succeeded and passes a fault
        // straight through. continueWith therefore sees either the mapped list or the error.
        this.interactor.provider.load(request, null)
                .onSuccess(OrganizationsPresenter::toOrganizations)
                .continueWith(this::onOrganizations, Task.UI_THREAD_EXECUTOR);
    }

    /** The worker's own organisation as the one-element list to choose from. */
    public static List<Organization> toOrganizations(Task task) {
        WorkerInfo workerInfo = ((GetWorkerDataRequest.Response) task.getResult()).getWorkerInfo();
        WorkerInfo.Organization organization = workerInfo != null ? workerInfo.getOrganization() : null;
        // A null workerInfo or a null organization yields an empty list, so the screen shows no
        // rows.
        if (organization != null) {
            // A fresh Organization carrying only id and name is returned instead of the response's
            // own object.
            Organization organization2 = new Organization();
            organization2.setId(organization.getId());
            organization2.setName(organization.getName());
            return Collections.singletonList(organization2);
        }
        return Collections.EMPTY_LIST;
    }

    public final Void onOrganizations(Task task) {
        if (!task.isFaulted()) {
            // The list is stored before display so that later taps can be matched against it.
            this.organizations = (List) task.getResult();
            OrganizationsView organizationsView = this.getViewState();
            List<Organization> organizations = this.organizations;
            ArrayList<Item> organizationItems = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(organizations)) {
                for (Organization organization : organizations) {
                    // Each row's id is the organization id passed through String.valueOf, e.g. 42
                    // becomes "42". OrganizationClickListener compares row ids with equals.
                    organizationItems.add(new Item(String.valueOf(organization.getId()), organization.getName()));
                }
            }
            organizationsView.showData(organizationItems);
        } else {
            // A failure shows both the LCE error state and a message resolved from the task's
            // exception.
            this.getViewState().showError();
            this.getViewState().showErrorMessage(this.errorMessageFactory.create(task.getError()));
        }
        // The continuation's null result is not read anywhere in this code.
        return null;
    }
}

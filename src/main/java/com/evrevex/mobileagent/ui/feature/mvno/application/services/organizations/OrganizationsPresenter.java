package com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations;

import app.productsearch.PromoTaskRunner;

import app.ui.ErrorMessageResolver;

import app.task2.Operation;

import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.ResponseMapper;

import app.ui.organizations.OrganizationsView;

import java.util.List;

import moxy.InjectViewState;

import app.application.logic.ProviderHandle;

/**
 * Loads the organization list and drives OrganizationsView through its view state.
 */
@InjectViewState
public class OrganizationsPresenter extends BasePresenter<OrganizationsView> {

    public final ProviderHandle interactor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * OrganizationClickListener reads this to resolve clicks. While it is null or empty, every
     * click is ignored.
     */
    public List<Organization> organizations;

    public OrganizationsPresenter(ProviderHandle interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
    }

    /**
     * Moxy calls this once per presenter, not on every reattach, so the request is not repeated
     * after rotation. The continuation runs on Operation.CALLBACK_EXECUTOR.
     */
    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();

        GetWorkerDataRequest request = new GetWorkerDataRequest();
        this.interactor.api.execute(request, null)
                .onSuccess(new ResponseMapper(12))
                .continueWith(new PromoTaskRunner(13, this), Operation.CALLBACK_EXECUTOR, null);
    }
}

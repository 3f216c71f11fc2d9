package com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose;

import app.search2.ClientSearchInteractor;

import app.data.RequestCache;

import app.tasks.ClientInfoView;
import app.tasks.TaskContinuation;
import app.tasks.TaskResultExtractor;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

/**
 * Loads clients for the given search params. For tagged searches it also loads guarantee
 * availability, and it reports both to ClientInfoView.
 */
@InjectViewState
public class ServiceChoosePresenter extends BasePresenter<ClientInfoView> {

    public final ClientSearchInteractor interactor;
    public final RequestCache provider;
    public final ErrorMessageResolver errorMessageFactory;

    public final ClientSearchParams params;

    /**
     * ServiceChooseItemListener reads this list by item position. A null or empty list makes a
     * selection do nothing.
     */
    public ArrayList clientInfos;

    public ServiceChoosePresenter(final ClientSearchParams params, ClientSearchInteractor interactor, RequestCache provider, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.provider = provider;
        this.errorMessageFactory = errorMessageFactory;
        this.params = params;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first load runs with an empty query.
        search("");
    }

    /**
     * The query is not passed to loadClients. It reaches only the continuation, together with both
     * results.
     */
    public final void search(final String query) {
        getViewState().showLoading();

        // The query is not sent here. Every keystroke reloads the same clients.
        Task<List<FixClientInfo>> ifOptions = interactor.loadClients(params, true);

            // The guarantee availability is only requested for searches tagged with it
            Task task = !params.hasTag(ClientSearchParams.Tag.SERVICE_CHECK_GUARANTEE)
                    ? Task.EMPTY
                    : provider
                    .load(
                            new CheckGuaranteeAvailableRequest(
                                    params
                                            .getAddress()
                                            .getRegion()
                                            .getKladrId()),
                            CachePolicy.CACHE_ELSE_NETWORK)
                    .onSuccess(new TaskResultExtractor(0));
        // zip2 waits for both tasks. Untagged searches pair the client load with Task.EMPTY.
        // Tagged params need an address with a region, or building the request throws.
        TaskUtils.zip2(ifOptions, task)
                .continueWith(new TaskContinuation(0, this, query), Task.DEFAULT_EXECUTOR, null);

    }

    /**
     * Builds a presenter per search params. The fragment's binder calls it.
     */
    public interface PresenterFactory {
        ServiceChoosePresenter create(ClientSearchParams params);
    }

}

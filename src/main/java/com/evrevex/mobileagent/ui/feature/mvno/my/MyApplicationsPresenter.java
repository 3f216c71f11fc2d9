package com.evrevex.mobileagent.ui.feature.mvno.my;

import app.mvno.applications.ApplicationsRefreshAction;
import app.mvno.applications.MyApplicationsView;

import callbacks.PresenterCallback;

import app.presenter.PresenterContinuation;

import app.ui.ErrorMessageResolver;

import functions.RightCheck;

import app.application.logic.ApplicationsInteractor;
import app.application.logic.RepositoryHolder;

import app.documents.contract.ApplicationRepository;

import steps.InteractorStep;

import app.task2.CancellationSource;
import bolts.CancellationToken;
import bolts.Task;

import workers.SearchFilterStep;
import app.order2.WorkerNotifyTask;
import app.order2.WorkerSessionRepository;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import moxy.InjectViewState;

/**
 * Loads and searches the user's applications and tells the view whether to show loading, empty,
 * empty-search, data or error.
 */
@InjectViewState
public class MyApplicationsPresenter extends BasePresenter<MyApplicationsView> {

    public final ApplicationsInteractor interactor;
    public final WorkerSessionRepository userInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;

    public final ApplicationsRefreshAction repositoryListener;
    public String searchText = "";
    public boolean loading;

    public MyApplicationsPresenter(ApplicationsInteractor interactor,
                                   WorkerSessionRepository userInteractor,
                                   RepositoryHolder applicationInteractor,
                                   ApplicationRepository applicationRepository,
                                   ErrorMessageResolver errorMessageFactory) {
        // The listener is added to the repository here and removed in onDestroy, so repository
        // actions reach this presenter for its whole life.
        repositoryListener = new ApplicationsRefreshAction(this);
        this.interactor = interactor;
        this.userInteractor = userInteractor;
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        applicationRepository.actionListeners.add(repositoryListener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach loads with the full loading state, not the refresh indicator.
        loadApplications(false);
    }

    @Override
    public final void onDestroy() {
        applicationRepository.actionListeners.remove(repositoryListener);
        super.onDestroy();
    }

    /**
     * With no search text the whole list is fetched. With search text the current search is rerun
     * instead, and a pull-to-refresh indicator is switched off at once.
     */
    public final void loadApplications(final boolean pullToRefresh) {
        if (JsonStringUtils.isEmpty(searchText)) {
            if (pullToRefresh) {
                getViewState().showRefreshing(true);
            } else {
                getViewState().showLoading();
            }
            interactor.loadApplications(pullToRefresh)
                    .continueWith(new WorkerNotifyTask(this, pullToRefresh, 1),
                            Task.UI_THREAD_EXECUTOR, null);
        } else {
            if (pullToRefresh) {
                getViewState().showRefreshing(false);
            }
            searchApplications(searchText);
        }
    }

    /**
     * showEmpty only when there is no search text and nothing was loaded. An empty filtered result
     * otherwise means the search or filter matched nothing.
     */
    public final void onApplicationsLoaded(ApplicationsInteractor.FilterResult data) {
        ArrayList items = data.filtered;
        if (CollectionUtils.isEmpty(items)) {
            if (JsonStringUtils.isEmpty(searchText) && CollectionUtils.isEmpty(data.original)) {
                getViewState().showEmpty();

            } else {
                getViewState().showEmptySearchResult();
            }
        } else {
            getViewState().showData(searchText, items);
        }
    }

    /**
     * Clears any stored MVNO draft order and its state before the session check runs. The result
     * is handled on the UI executor.
     */
    public final void registerForMvno() {
        ApplicationRepository repository = applicationInteractor.applicationRepository;
        repository.draftOrder = null;
        repository.draftOrderState = null;
        repository.orderStorage.remove("order_mvno");
        ExecutorService executor = Task.BACKGROUND_EXECUTOR;
        getViewState().showCommonLoading(true);
        userInteractor.getSession()
                .onSuccessTask(new RightCheck("EISSD.CONNECTIONS.GSM.REGISTER", 2))
                .continueWith(new PresenterCallback(28, this), Task.UI_THREAD_EXECUTOR, null);
    }

    public final void searchApplications(String text) {
        // searchText is stored even for a single character, so a later loadApplications reruns the
        // search with it.
        searchText = text;

        // A one-character query leaves the current list on screen and starts no request.
        if (text.length() == 1) {
            // ignore single char search
            return;
        }

        getViewState().showLoading();
        ApplicationsInteractor interactor = this.interactor;
        // Cancelling the previous source drops a pending delayed search, so fast typing runs only
        // the last query. Example: "ab" then "abc" within a second searches only "abc".
        interactor.cancellationSource.cancel();
        CancellationToken token = (interactor.cancellationSource = new CancellationSource()).getToken();
        Task task;
        if (text.length() < 0) {
            task = Task.EMPTY;
        } else {
            // non-empty queries wait a second before the search starts
            Task delayed = Task.delay(JsonStringUtils.isEmpty(text) ? 0L : 1000L, token);
            InteractorStep step = new InteractorStep(22, interactor);
            // The load and filter steps share the delay's token, so cancellation stops the chain
            // at any stage.
            task = delayed.continueWithTask(step, token)
                    .onSuccess(new SearchFilterStep(9, interactor, text), token);
        }
        // This continuation is not bound to the token.
        task.continueWith(new PresenterContinuation(26, this), Task.UI_THREAD_EXECUTOR, null);
    }
}

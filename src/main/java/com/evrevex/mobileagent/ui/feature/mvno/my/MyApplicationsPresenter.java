/*
 * Moxy presenter for the applications list: it loads applications through ApplicationsInteractor,
 * runs delayed searches, and checks the worker's right before a new registration starts. Loads and
 * searches run as bolts Tasks whose results come back on the UI thread. Each outcome ends in
 * MyApplicationsView commands such as showLoading, showData, showEmpty, showError or
 * showErrorMessage. searchText is shared state: searchApplications sets it, loadApplications
 * reruns the search when it is not empty, and showData receives it for highlighting. Searches
 * share the interactor's cancellationSource, so starting one cancels the one before.
 */
package com.evrevex.mobileagent.ui.feature.mvno.my;

import app.mvno.applications.ApplicationsRefreshAction;
import app.mvno.applications.MyApplicationsView;

import app.ui.ErrorMessageResolver;

import app.application.logic.ApplicationsInteractor;
import app.application.logic.RepositoryHolder;

import app.documents.contract.ApplicationRepository;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import app.order2.WorkerSessionRepository;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import moxy.InjectViewState;

@InjectViewState
public class MyApplicationsPresenter extends BasePresenter<MyApplicationsView> {

    public final ApplicationsInteractor interactor;
    public final WorkerSessionRepository userInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;

    /**
     * Added to the repository's actionListeners in the constructor and removed in onDestroy, so
     * the repository stops holding it once the presenter is destroyed.
     */
    public final ApplicationsRefreshAction repositoryListener;
    /**
     * Current query; while it is empty, loads show the plain list.
     */
    public String searchText = "";
    /**
     * Becomes true after the first successful load and stays true, so later failed loads leave the
     * list on screen.
     */
    public boolean loading;

    public MyApplicationsPresenter(ApplicationsInteractor interactor,
                                   WorkerSessionRepository userInteractor,
                                   RepositoryHolder applicationInteractor,
                                   ApplicationRepository applicationRepository,
                                   ErrorMessageResolver errorMessageFactory) {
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
        // The first attach shows the full loading state rather than the refresh indicator.
        loadApplications(false);
    }

    @Override
    public final void onDestroy() {
        applicationRepository.actionListeners.remove(repositoryListener);
        super.onDestroy();
    }

    public final void loadApplications(final boolean pullToRefresh) {
        // With no query the list loads directly; with a query the search is rerun instead, so a
        // refresh keeps the list filtered.
        if (JsonStringUtils.isEmpty(searchText)) {
            if (pullToRefresh) {
                getViewState().showRefreshing(true);
            } else {
                getViewState().showLoading();
            }
            // pullToRefresh is passed on as isBackground, so the callback clears the refresh
            // indicator it turned on.
            interactor.loadApplications(pullToRefresh)
                    .continueWith(task -> { onApplicationsLoaded(task, pullToRefresh); return null; },
                            Task.UI_THREAD_EXECUTOR, null);
        } else {
            if (pullToRefresh) {
                // Cleared here because the search path never clears the refresh indicator.
                getViewState().showRefreshing(false);
            }
            searchApplications(searchText);
        }
    }

    /**
     * Example: query "xyz" with five applications loaded and none matching gives
     * showEmptySearchResult; no query and no applications gives showEmpty.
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

    public final void registerForMvno() {
        // Drops the repository's current application, its pending task and the cached "order_mvno"
        // entry, so a new registration does not start from an earlier one's state.
        ApplicationRepository repository = applicationInteractor.applicationRepository;
        repository.currentApplication = null;
        repository.applicationTask = null;
        repository.cache.delete("order_mvno");
        ExecutorService executor = Task.BACKGROUND_EXECUTOR;
        getViewState().showCommonLoading(true);
        // onSuccess turns the worker data into a yes/no for the register right; a failed worker
        // load skips that step and reaches onRegisterChecked as a fault.
        userInteractor.getWorkerData()
                .onSuccess(task -> ((WorkerInfo) task.getResult()).hasUserRight("EISSD.CONNECTIONS.GSM.REGISTER"))
                .continueWith(this::onRegisterChecked, Task.UI_THREAD_EXECUTOR, null);
    }

    public final void searchApplications(String text) {
        // Stored first, so later refreshes and showData use this query, even in the one-character
        // case, where showData then highlights that character.
        searchText = text;

        // A one-character query cancels a pending search and shows the whole list again, as it
        // stands before any search.
        if (text.length() == 1) {
            // ignore single char search
            this.interactor.cancellationSource.cancel();
            // With the token on continueWith, a later search that cancels this source keeps
            // onSearchResult from running for this result.
            CancellationToken token = (this.interactor.cancellationSource = new CancellationTokenSource()).getToken();
            this.interactor.loadApplications(false).continueWith(this::onSearchResult, Task.UI_THREAD_EXECUTOR, token);
            return;
        }

        // Shows the loading state at once, before the delay.
        getViewState().showLoading();
        ApplicationsInteractor interactor = this.interactor;
        // Cancelling the old source ends its pending delay, load or filter step as cancelled;
        // typing "ab" then "abc" within a second leaves only the "abc" search to report.
        interactor.cancellationSource.cancel();
        CancellationToken token = (interactor.cancellationSource = new CancellationTokenSource()).getToken();
        Task task;
        if (text.length() < 0) {
            task = Task.forResult(null);
        } else {
            // non-empty queries wait a second before the search starts
            Task delayed = Task.delay(JsonStringUtils.isEmpty(text) ? 0L : 1000L, token);
            // The filter step runs only after a successful load; a failed load passes its error on
            // to onSearchResult.
            task = delayed.continueWithTask(t -> interactor.loadApplications(false), token)
                    .onSuccess(t -> interactor.filterSearch(t, text), token);
        }
        // No token here, so the callback always runs and ignores cancelled tasks itself.
        task.continueWith(this::onSearchResult, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Updates the view from the loaded result. isBackground marks a background refresh: the
     * refresh indicator is cleared whether the load succeeded or failed.
     */
    public final void onApplicationsLoaded(Task task, boolean isBackground) {
        if (isBackground) {
            getViewState().showRefreshing(false);
        }
        if (!task.isFaulted()) {
            loading = true;
            ApplicationsInteractor.FilterResult result = (ApplicationsInteractor.FilterResult) task.getResult();
            onApplicationsLoaded(result);
        } else {
            // The error state appears only if nothing loaded before. The error message is
            // shown in both cases.
            if (!loading) {
                getViewState().showError();
            }
            final String message = errorMessageFactory.create(task.getError());
            getViewState().showErrorMessage(message);
        }
    }

    /** Opens the new application when the worker has the GSM register right, else says why not. */
    public final Object onRegisterChecked(Task task) {
        // Loading is hidden first, whatever the outcome.
        getViewState().showCommonLoading(false);
        if (!task.isFaulted()) {
            if (((Boolean) task.getResult()).booleanValue()) {
                getViewState().launchCreateApplication();
            } else {
                getViewState().showMessage(new Message("Создание подключения GSM недоступно"));
            }
        } else {
            // A fault covers both a failed worker-data load and an error thrown while checking the
            // right.
            getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    /** Shows a search's result; a cancelled search is ignored, neither error nor data is shown. */
    public final Object onSearchResult(Task task) {
        if (task.isCancelled()) {
            return null;
        }
        if (task.isFaulted()) {
            // Unlike the load callback, a failed search always shows the error state, even when
            // data was shown before.
            getViewState().showError();
            getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
        } else {
            onApplicationsLoaded((ApplicationsInteractor.FilterResult) task.getResult());
        }
        return null;
    }
}

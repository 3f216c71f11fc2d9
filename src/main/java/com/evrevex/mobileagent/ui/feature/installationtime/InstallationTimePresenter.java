/*
 * Runs the installation-time form for the application that ApplicationRepository holds. The user's
 * choices live in FormState, and refreshView turns them into an InstallationTimeViewModel and
 * renders it after each change. onFirstViewAttach takes the application. The click handlers open
 * pickers and screens, and the fragment writes their results into state. search asks
 * InstallationTimeRepository for free intervals in the period, and save reserves the chosen
 * interval. A change of the period or of the first-free switch clears the found intervals, the
 * chosen interval and its reason, because they came from the old search.
 */
package com.evrevex.mobileagent.ui.feature.installationtime;

import com.evrevex.mobileagent.io.bean.LiraReasonDelayBean;
import com.evrevex.mobileagent.io.model.InstallationTime;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.presenter.BasePresenter;

import com.evrevex.mobileagent.util.DateUtils;

import bolts.Task;

import installationtimeview.InstallationTimeView;
import installationtimeview.InstallationTimeViewModel;

import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import data.InstallationTimeRepository;

import moxy.InjectViewState;

import o5.ResultRouter;

import app.repository.ApplicationRepository;
import com.evrevex.mobileagent.io.model.Message;

import java.util.Calendar;

@InjectViewState
public class InstallationTimePresenter extends BasePresenter<InstallationTimeView> {
    public final InstallationTimeRepository repository;
    public final ApplicationRepository dataSource;
    public final ResultRouter router;
    /**
     * Shared with the fragment, whose onActivityResult writes the picked dates, interval and
     * reason straight into it before calling refreshView.
     */
    public FormState state;
    /**
     * Null until onApplicationLoaded; onIntervalClick, search and save all read it, so they need
     * it loaded.
     */
    public NewApplication application;
    /**
     * One view model reused for every render, and refreshView sets all of its fields except
     * detailsHidden.
     */
    public InstallationTimeViewModel viewModel;

    public InstallationTimePresenter(InstallationTimeRepository repository,
                                     ApplicationRepository dataSource,
                                     ResultRouter router) {
        this.repository = repository;
        this.dataSource = dataSource;
        this.router = router;
        state = new FormState();
        viewModel = new InstallationTimeViewModel();
    }

    public void refreshView() {
        InstallationTimeView viewState = getViewState();
        InstallationTimePresenter.FormState state = this.state;
        InstallationTimeViewModel viewModel = this.viewModel;
        viewModel.firstFree = state.firstFree;
        viewModel.startDate = DateUtils.formatDate(state.startMillis);
        viewModel.endDate = DateUtils.formatDate(state.endMillis);
        // The interval row shows only after a search has found at least one interval; a null list
        // and an empty list both hide it.
        viewModel.intervalVisible = CollectionUtils.isNotEmpty(state.intervals);
        if (state.installationTime != null) {
            // The row reads the date and then the from and to times, joined by the fixed words of
            // the format.
            viewModel.interval = String.format("%s с %s по %s",
                    state.installationTime.getDate(),
                    state.installationTime.getTimeFrom(),
                    state.installationTime.getTimeTo());
            // The reason row shows only when the chosen interval needs a reason.
            viewModel.delayReasonVisible = state.installationTime.isNeedReason();
        } else {
            viewModel.interval = null;
            viewModel.delayReason = null;
            viewModel.delayReasonVisible = false;
        }
        if (state.delayReason != null) {
            viewModel.delayReason = state.delayReason.name;
        } else {
            viewModel.delayReason = null;
        }
        viewState.render(viewModel);

        InstallationTimePresenter.FormState formState = this.state;
        viewState = getViewState();
        InstallationTime installationTime = formState.installationTime;
        // an interval must be chosen, and a delay reason too if the interval needs one
        boolean visibility = installationTime != null &&
                (!installationTime.isNeedReason() || formState.delayReason != null);
        // For example, an interval that needs a reason keeps the action hidden until a reason is
        // chosen; picking one under request 4 shows it.
        viewState.setActionVisible(visibility);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showProgress();
        // Task.forResult wraps the repository's current application in a finished task, so the
        // continuation runs on the UI thread without waiting; a null application shows the error
        // state.
        Task.forResult(dataSource.application)
                .continueWith(this::onApplicationLoaded,
                        Task.UI_THREAD_EXECUTOR);
    }

    /** The application whose installation time the form sets: the form shows once it is there. */
    public Void onApplicationLoaded(Task<NewApplication> task) {
        if (task.isFaulted() || task.getResult() == null) {
            getViewState().showError();
            return null;
        }
        application = task.getResult();
        refreshView();
        return null;
    }

    /** The start date's row: the picker opens on the start (or today), from today on. */
    public void onStartDateClick() {
        // Today is taken at the start of its day so it can serve as the earliest date the picker
        // allows.
        long today = DateUtils.startOfDay(new java.util.Date(), Calendar.getInstance()).getTime();
        getViewState().showStartDatePicker(state.startMillis != null ? state.startMillis : today, today);
    }

    /** The end date's row: the picker opens on the end (or the start), from the start on. */
    public void onEndDateClick() {
        // With no start yet, the end picker falls back to today, as the start picker does.
        long from = state.startMillis != null ? state.startMillis
                : DateUtils.startOfDay(new java.util.Date(), Calendar.getInstance()).getTime();
        getViewState().showEndDatePicker(state.endMillis != null ? state.endMillis : from, from);
    }

    /** The first-free switch: the period no longer counts, so what was found for it is dropped. */
    public void onFirstFreeChanged(boolean checked) {
        state.firstFree = checked;
        state.installationTime = null;
        state.intervals = null;
        state.delayReason = null;
        refreshView();
    }

    /** The interval's row opens the list of the order's intervals in the period (first free: none). */
    public void onIntervalClick() {
        // First free sends null dates, the same rule search follows.
        getViewState().openIntervals(application.getId(), state.firstFree ? null : state.startMillis,
                state.firstFree ? null : state.endMillis);
    }

    public void onDelayReasonClick() {
        // The screen's choice comes back as request 4 in the fragment.
        getViewState().openDelayReasons();
    }

    /**
     * The search: the order's free intervals in the period (a period is needed unless the first
     * free one is asked for, which is then chosen).
     */
    public void search() {
        // For example, with first free off and only a start picked, search shows a message and
        // sends no request.
        if (!state.firstFree && (state.startMillis == null || state.endMillis == null)) {
            getViewState().showMessage("Укажите период");
            return;
        }
        getViewState().showLoading(true);
        repository.search(application.getId(), state.firstFree ? null : state.startMillis, state.firstFree ? null : state.endMillis)
                .continueWith(task -> {
                    // Loading is hidden first on every path, the error path included.
                    getViewState().showLoading(false);
                    if (task.isFaulted()) {
                        getViewState().showMessage(task.getError().getMessage());
                        return null;
                    }
                    state.intervals = task.getResult();
                    // A search that found nothing leaves an empty list, so the interval row stays
                    // hidden and a message is shown.
                    if (state.intervals.isEmpty()) {
                        getViewState().showMessage("Нет свободных интервалов");
                    } else if (state.firstFree) {
                        // For first free, the first interval returned is chosen at once and any
                        // old reason is dropped; otherwise the user picks from the intervals
                        // screen.
                        state.installationTime = state.intervals.get(0);
                        state.delayReason = null;
                    }
                    refreshView();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The action: the chosen interval is reserved on the server and set into the application; the
     * result message closes the form.
     */
    public void save() {
        getViewState().showLoading(true);
        // save can be reached only through the action button, which refreshView shows only when an
        // interval is chosen and any reason it needs is set.
        repository.reserve(application, state.installationTime, state.delayReason)
                .continueWith(task -> {
                    getViewState().showLoading(false);
                    if (task.isFaulted()) {
                        // Errors go to a dialog here instead of a snackbar, and the form stays
                        // open.
                        getViewState().showMessageDialog(new Message("Ошибка", task.getError().getMessage()));
                        return null;
                    }
                    InstallationTime reserved = task.getResult();
                    state.installationTime = reserved;
                    // The application repository is refreshed before the form shows the reserved
                    // interval and the closing message.
                    dataSource.refresh();
                    refreshView();
                    getViewState().showResultMessage(String.format("Интервал зарезервирован: %s с %s по %s, резерв %s",
                            reserved.getDate(), reserved.getTimeFrom(), reserved.getTimeTo(), reserved.getNumberReserv()));
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Null dates mean the date is not picked. Null intervals mean no search since the last change,
     * unlike an empty list from a search that found none.
     */
    public static final class FormState {
        public Long startMillis;
        public Long endMillis;
        public boolean firstFree;
        public InstallationTime installationTime;
        public List<InstallationTime> intervals;
        public LiraReasonDelayBean delayReason;
    }
}

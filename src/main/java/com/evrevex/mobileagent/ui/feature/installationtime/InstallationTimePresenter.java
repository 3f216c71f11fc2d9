package com.evrevex.mobileagent.ui.feature.installationtime;

import com.evrevex.mobileagent.io.bean.LiraReasonDelayBean;
import com.evrevex.mobileagent.io.model.InstallationTime;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.presenter.BasePresenter;

import utils.DateUtils;

import i2.h_2;

import installationtimeview.InstallationTimeView;
import installationtimeview.InstallationTimeViewModel;

import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import data.InstallationTimeRepository;

import moxy.InjectViewState;

import o5.ResultRouter;

import api.ApiClient;
import api.ErrorRecoveryAction;

/**
 * holds the form state and rebuilds the whole view model from it on every refresh
 */
@InjectViewState
public class InstallationTimePresenter extends BasePresenter<InstallationTimeView> {
    public final InstallationTimeRepository repository;
    public final ApiClient dataSource;
    public final ResultRouter router;
    /**
     * the fragment writes this state directly when a child screen returns, then calls refreshView;
     * no other derived value is recomputed
     */
    public FormState state;
    public NewApplication application;
    public InstallationTimeViewModel viewModel;

    public InstallationTimePresenter(InstallationTimeRepository repository,
                                     ApiClient dataSource,
                                     ResultRouter router) {
        this.repository = repository;
        this.dataSource = dataSource;
        this.router = router;
        state = new FormState();
        viewModel = new InstallationTimeViewModel();
    }

    /**
     * renders the model first, then sets the action button from the same state
     */
    public void refreshView() {
        InstallationTimeView viewState = getViewState();
        InstallationTimePresenter.FormState state = this.state;
        InstallationTimeViewModel viewModel = this.viewModel;
        viewModel.firstFree = state.firstFree;
        viewModel.startDate = DateUtils.formatDate(state.startMillis);
        viewModel.endDate = DateUtils.formatDate(state.endMillis);
        // the interval row shows only when a non-empty list of intervals has been loaded
        viewModel.intervalVisible = CollectionUtils.isNotEmpty(state.intervals);
        if (state.installationTime != null) {
            // e.g. date D, from T1, to T2 gives "D с T1 по T2"
            viewModel.interval = String.format("%s с %s по %s",
                    state.installationTime.getDate(),
                    state.installationTime.getTimeFrom(),
                    state.installationTime.getTimeTo());
            // a delay reason row is offered only when the chosen interval asks for one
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
        viewState.setActionVisible(visibility);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // progress shows until the new application request answers
        getViewState().showProgress();
        dataSource.getNewApplication()
                .d(new ErrorRecoveryAction(this, 25),
                        h_2.k);
    }

    /**
     * all fields but firstFree may be null; a null date means none has been picked yet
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

package com.evrevex.mobileagent.ui.feature.routelist.house_stats;

import app.presenter.PresenterContinuation;

import app.ui.ErrorMessageResolver;

import app.routelist.housestats.HouseStatsView;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

import app.routelist6.RouteListHouseRepository;

@InjectViewState
public class HouseStatsPresenter extends BasePresenter<HouseStatsView> {

    public final Context context;
    public final RouteListHouseRepository errorMessageFactory;
    public final ErrorMessageResolver interactor;

    public HouseStatsPresenter(
            ErrorMessageResolver interactor,
            Context context,
            RouteListHouseRepository errorMessageFactory
    ) {
        this.context = context;
        this.errorMessageFactory = errorMessageFactory;
        this.interactor = interactor;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showProgress();
        // The continuation runs on the UI thread executor, so it can update the view state
        // directly.
        errorMessageFactory.getHouseStats(null, false)
                .continueWith(new PresenterContinuation(8, this), Task.UI_THREAD_EXECUTOR, null);
    }
}

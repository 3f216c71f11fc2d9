package com.evrevex.mobileagent.ui.feature.installationtime.intervals;

import android.content.Context;

import com.evrevex.mobileagent.io.model.InstallationTime;
import com.evrevex.mobileagent.presenter.BasePresenter;

import i2.ErrorHandler;

import java.util.List;

import app.repository.OrderRepository;

import l7.IntervalsView;

import moxy.InjectViewState;

import o5.LoadItemsAction;
import o5.ResultRouter;

/**
 * Loads installation intervals for one order and time window, once per presenter lifetime.
 */
@InjectViewState
public class IntervalsPresenter extends BasePresenter<IntervalsView> {

    /**
     * Builds a presenter from the fragment's order id and window. start and end may be null.
     */
    public interface PresenterFactory {
        IntervalsPresenter createPresenter(
                String orderId,
                Long start,
                Long end);
    }

    public final OrderRepository repository;
    public final ResultRouter errorHandler;
    public final Context context;
    public final String orderId;
    /**
     * Boxed so an absent bound is carried as null.
     */
    public final Long start;
    public final Long end;

    public List<InstallationTime> installationTimes;

    public IntervalsPresenter(
            OrderRepository repository,
            ResultRouter errorHandler,
            Context context,
            String orderId,
            Long start,
            Long end) {
        this.repository = repository;
        this.errorHandler = errorHandler;
        this.context = context;
        this.orderId = orderId;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Progress is shown before subscribing so loading is visible while the request runs.
        getViewState().showProgress();
        // Requested only on the first view attach, so a recreated view gets its items through the
        // view state instead.
        repository.loadInstallationTimes(orderId, start, end, true)
                .subscribe(new LoadItemsAction(this, 20), ErrorHandler.ON_ERROR);
    }

}

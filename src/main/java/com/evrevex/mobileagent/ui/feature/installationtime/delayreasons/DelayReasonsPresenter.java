package com.evrevex.mobileagent.ui.feature.installationtime.delayreasons;

import com.evrevex.mobileagent.io.bean.LiraReasonDelayBean;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import cache.CachePolicy;

import h4.ResponseMapper;

import i2.ErrorHandler;

import java.util.List;

import app.repository.OrderRepository;

import k7.DelayReasonsView;

import moxy.InjectViewState;

import o5.LoadItemsAction;
import o5.ResultRouter;

/**
 * Loads delay reasons once per presenter lifetime and passes them to the view through the view
 * state.
 */
@InjectViewState
public class DelayReasonsPresenter extends BasePresenter<DelayReasonsView> {

    public final OrderRepository repository;
    public final ResultRouter errorHandler;

    public List<LiraReasonDelayBean> reasons;

    public DelayReasonsPresenter(OrderRepository repository, ResultRouter errorHandler) {
        this.repository = repository;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Progress is shown before subscribing so the loading state is visible while the request
        // runs.
        getViewState().showProgress();
        // Runs only on the first view attach, so recreating the view does not repeat the request.
        repository.dataSource.request(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .map(ResponseMapper.DELAY_REASONS)
                .subscribe(new LoadItemsAction(this, 19), ErrorHandler.ON_ERROR);
    }
}

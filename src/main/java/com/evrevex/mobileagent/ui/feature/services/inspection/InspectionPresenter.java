package com.evrevex.mobileagent.ui.feature.services.inspection;

import operators.RxOperators;

import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;

import cache.CachePolicy;

import consumers.ResultConsumer;

import utils.RxUtils;

import reactive.ErrorHandler;
import reactive.SubscriptionHolder;

import repositories.CacheFetcher;
import repositories.ConfigRepository;
import repositories.InspectionRepository;
import repositories.ResponseMapper;
import repositories.ResultFinalizer;

import payload.InspectionPayload;

import moxy.InjectViewState;

import o5.ResultRouter;

import inspectionview.InspectionView;

/**
 * Loads the order info together with the configuration and passes the combined result to the view.
 */
@InjectViewState
public class InspectionPresenter extends BasePresenter<InspectionView> {
    public final ConfigRepository dependencies;
    public final InspectionRepository repository;
    public final ResultRouter schedulers;

    public OrderInfoResponse orderInfo;
    public InspectionPayload inspectionData;

    public InspectionPresenter(ConfigRepository dependencies,
                               InspectionRepository repository, ResultRouter schedulers) {
        this.dependencies = dependencies;
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Progress is shown before the request starts, so the view is never blank while the cache
        // or network answers.
        getViewState().showProgress();
        // The same holder goes to the wrap step and to ResultFinalizer, so both work with one
        // subscription.
        SubscriptionHolder holder = new SubscriptionHolder(0, null);
        // order info (cache first) is combined with the configuration before it reaches the view
        RxUtils.combine(RxOperators.wrap(holder, 6, repository.requestExecutor.execute(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK))
                        .thenApply(new CacheFetcher(repository, 0)).thenApply(new ResponseMapper(repository, 9))
                        .thenCompose(new ResultFinalizer(repository, holder, 9)), dependencies.getConfig())
                .subscribe(new ResultConsumer(this, 17), ErrorHandler.DEFAULT);
    }
}

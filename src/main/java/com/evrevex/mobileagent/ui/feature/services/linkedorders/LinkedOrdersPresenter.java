package com.evrevex.mobileagent.ui.feature.services.linkedorders;

import com.evrevex.mobileagent.io.model.lira.OrderType;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import cache.CachePolicy;

import finalizers.OrdersResultFinalizer;

import reactive.ErrorHandler;
import reactive.SubscriptionHolder;

import repositories.LinkedOrdersRepository;
import repositories.OrderMapper;
import repositories.OrdersByTypeFetcher;
import repositories.ResponseMapper;

import moxy.InjectViewState;

import o5.ResultRouter;

import subscribers.OrdersResultConsumer;

import linkedordersview.LinkedOrdersView;

/**
 * Loads the order info and narrows it to the orders matching orderType and serviceId.
 */
@InjectViewState
public class LinkedOrdersPresenter extends BasePresenter<LinkedOrdersView> {

    /**
     * orderType and serviceId come only from fragment arguments, so the presenter is built through
     * this factory.
     */
    public interface LinkedOrdersPresenterFactory {
        LinkedOrdersPresenter create(OrderType orderType, int serviceId);
    }

    public final LinkedOrdersRepository repository;
    public final ResultRouter schedulers;
    public final OrderType orderType;
    public final int serviceId;

    public LinkedOrdersPresenter(LinkedOrdersRepository repository, ResultRouter schedulers,
                                 OrderType orderType, int serviceId) {
        this.repository = repository;
        this.schedulers = schedulers;
        this.orderType = orderType;
        this.serviceId = serviceId;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Progress is shown before the chain starts, so the empty layout does not flash.
        getViewState().showProgress();

        // This one holder goes to the first step and to OrdersResultFinalizer, which shares the
        // subscription.
        SubscriptionHolder holder = new SubscriptionHolder(0, null);
        // order info (cache first) is narrowed to the orders of the given type and service
        android.support.v4.media.b_2.b(holder, 8, repository.requestExecutor.execute(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK))
                .thenApply(new ResponseMapper(repository, 11))
                .thenApply(new OrderMapper(repository, 11))
                .thenCompose(new OrdersByTypeFetcher(repository, orderType, serviceId, 0))
                .thenCompose(new OrdersResultFinalizer(repository, holder, 10))
                .subscribe(new OrdersResultConsumer(this, 12), ErrorHandler.DEFAULT);
    }

}

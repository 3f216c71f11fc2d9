package com.evrevex.mobileagent.ui.feature.services.addordertoqueue;

import android.os.Bundle;

import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import d8.ResultConsumer;

import cache.CachePolicy;

import i2.f;
import i2.h_2;

import k4.OrderDataSource;
import k4.OrderMapper;
import k4.OrderSubscriber;
import k4.ResponseMapper;

import kl.InspectionPayload;

import moxy.InjectViewState;

import o5.ResultRouter;

import p9.AddOrderToQueueView;

import v3.StatefulPresenter;

/**
 * Loads order info for the queue screen. The address the user types is kept across state saves
 * through StatefulPresenter.
 */
@InjectViewState
public class AddOrderToQueuePresenter extends BasePresenter<AddOrderToQueueView>
        implements StatefulPresenter {

    public final OrderDataSource dataSource;
    public final ResultRouter resourceProvider;

    /**
     * Null until it is assigned elsewhere. The fragment's watcher writes the address into it only
     * when it is non-null.
     */
    public InspectionPayload request;
    public String address;

    public AddOrderToQueuePresenter(OrderDataSource dataSource,
                                    ResultRouter resourceProvider) {
        this.dataSource = dataSource;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final void restoreState(Bundle savedState) {
        // A missing saved address keeps the current value.
        String address = savedState.getString("address");
        if (address != null) {
            this.address = address;
        }
    }

    @Override
    public final void saveState(Bundle state) {
        state.putString("address", address);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before the request starts, so the content layout is not shown while
        // nothing has arrived.
        getViewState().showLoading();
        f requestToken = new f(0, null);
        // This runs only on the first attach, so re-attaching a view does not repeat the request.
        // CACHE_ELSE_NETWORK lets cached order info answer without a network call.
        android.support.v4.media.b_2.b(requestToken, 2,
                        dataSource.client.execute(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK))
                .v(new ResponseMapper(dataSource, 1))
                .v(new OrderMapper(dataSource, 0))
                .r(new OrderSubscriber(dataSource, requestToken, 0))
                .d(new ResultConsumer(this, 14), h_2.k);
    }
}

package com.evrevex.mobileagent.ui;

import android.view.View;

import app.callback.PresenterCallback;
import app.dispatch.ResultHandler;
import app.order.OrderFlowState;
import bolts.Task;

import java.util.concurrent.ExecutorService;

public final class GsmRegisterClickListener implements View.OnClickListener {

    public final ChooseNewApplicationTypeFragment fragment;

    public GsmRegisterClickListener(ChooseNewApplicationTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChooseNewApplicationTypePresenter presenter = fragment.presenter;
        OrderFlowState state = presenter.orderFlowHolder.state;
        // The previous order and its params are dropped before the "order_mvno" flow starts, so
        // the new flow does not inherit them.
        state.order = null;
        state.orderParams = null;
        state.flow.start("order_mvno");
        ExecutorService executorService = Task.executorService;
        // Progress is shown before the asynchronous session request. The outcome goes to
        // PresenterCallback(7, presenter) on Task.callbackExecutor.
        presenter.getViewState().showProgress(true);
        presenter.sessionRepository.getSession()
                .then(new ResultHandler("EISSD.CONNECTIONS.GSM.REGISTER", 2))
                .continueWith(new PresenterCallback(7, presenter), Task.callbackExecutor, null);
    }

}

package com.evrevex.mobileagent.ui.feature.routelist.order_plan;

import app.equipment.view.PresenterTask;

import app.ui.ErrorMessageResolver;

import orderplan.OrderPlanView;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import order.OrderInfoInteractor;

import moxy.InjectViewState;

import app.routelist6.RouteListHouseRepository;

@InjectViewState
public class OrderPlanPresenter extends BasePresenter<OrderPlanView> {

    public final Context context;

    public final RouteListHouseRepository interactor;
    public final OrderInfoInteractor orderInfoInteractor;
    public final ErrorMessageResolver errorMessageFactory;

    public OrderPlanPresenter(
            Context context,
            RouteListHouseRepository interactor,
            OrderInfoInteractor orderInfoInteractor,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.context = context;
        this.interactor = interactor;
        this.orderInfoInteractor = orderInfoInteractor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showProgress();
        TaskUtils.zip2(
                interactor.getOrderPlans(false, null, null),
                orderInfoInteractor.repository.fetch()
        ).continueWith(new PresenterTask(11, this), Task.UI_THREAD_EXECUTOR, null);
    }
}

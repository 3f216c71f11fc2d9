package com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods;

import app.ui.ErrorMessageResolver;

import app.ui.ResultMapper;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import app.order2.ProviderHolder2;

import app.deliverymethods.DeliveryMethodsView;

import app.myapplications.MyApplicationsTask;

import app.routelist.housecard.HouseCardResultMapper;

import java.util.Map;

import moxy.InjectViewState;

/**
 * Loads the delivery methods for the view. Moxy's view state replays the commands sent to the view
 * when a view attaches again.
 */
@InjectViewState
public class DeliveryMethodsPresenter extends BasePresenter<DeliveryMethodsView> {

    public final ProviderHolder2 interactor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * Stays null until assigned. The click listener treats null or empty as having nothing to
     * select.
     */
    public Map<String, AccountDeliveryMethod> deliveryMethodsById;

    public DeliveryMethodsPresenter(ProviderHolder2 interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before the request starts.
        getViewState().showLoading();
        interactor.repository.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(new HouseCardResultMapper(3))
                .onSuccess(new ResultMapper(4))
                .continueWith(new MyApplicationsTask(12, this), Task.UI_THREAD_EXECUTOR, null);
    }
}

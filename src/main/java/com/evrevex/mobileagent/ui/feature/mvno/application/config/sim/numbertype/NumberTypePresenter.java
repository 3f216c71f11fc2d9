package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype;

import app.clientservice.ServiceOptionsFunction;

import app.presenter.PresenterTaskContinuation;

import app.ui.ErrorMessageResolver;

import numbertypes.NumberTypeView;

import cache.CachePolicy;

import task.ExecutorHolder;

import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.net.entity.mvno.GetColorRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

import app.application.logic.ProviderWrapper;

@InjectViewState
public class NumberTypePresenter extends BasePresenter<NumberTypeView> {

    public final ProviderWrapper interactor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * Null until loaded. The click listener guards it with CollectionUtils.isNotEmpty.
     */
    public List<NumberType> numberTypes;

    public NumberTypePresenter(ProviderWrapper interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        ProviderWrapper interactor = this.interactor;
        GetColorRequest request = new GetColorRequest();
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        interactor.client.execute(request, cachePolicy)
                .onSuccess(new ServiceOptionsFunction(17))
                .continueWith(new PresenterTaskContinuation(11, this), ExecutorHolder.EXECUTOR, null);
    }
}

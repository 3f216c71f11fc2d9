package com.evrevex.mobileagent.ui.feature.services.installationpayment;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.presenter.BasePresenter;

import app.dispatch.ResultHandler;

import installpayment.InstallationPaymentView;

import app.order2.InstallationPaymentsLoader;

import app.repository.ApplicationRepository;

import moxy.InjectViewState;

@InjectViewState
public class InstallationPaymentPresenter extends BasePresenter<InstallationPaymentView>
{
    public final InstallationPaymentsLoader interactor;
    public final Context context;

    public final NewApplication application;

    public InstallationPaymentPresenter(InstallationPaymentsLoader installationPaymentLoader, ApplicationRepository applicationRepository, Context context)
    {
        super();
        this.interactor = installationPaymentLoader;
        this.context = context;

        // Keeps the reference held at construction; if the repository later swaps newApplication,
        // this presenter keeps the old one.
        application = applicationRepository.application;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Loading is shown before the request starts; ResultHandler takes the result.
        getViewState().showLoading();

        interactor.load().continueWith(new ResultHandler(14, this), Task.UI_THREAD_EXECUTOR, null);
    }
}

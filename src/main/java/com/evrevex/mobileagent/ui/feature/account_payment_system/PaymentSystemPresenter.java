/*
 * Loads data for the current account once, when the first view attaches. It shows loading, reads
 * the account from the ApiClient's account store, and subscribes to paymentRepository.load with
 * SuccessCallback for results and ErrorHandler.DEFAULT for failures.
 */
package com.evrevex.mobileagent.ui.feature.account_payment_system;

import android.content.Context;

import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.presenter.BasePresenter;

import errors.ErrorHandler;

import repository.PaymentRepository;

import moxy.InjectViewState;

import base.SuccessCallback;

import v4.ApiClient;

import paymentsystemview.PaymentSystemView;

@InjectViewState
public class PaymentSystemPresenter extends BasePresenter<PaymentSystemView> {
    public final ApiClient session;
    public final PaymentRepository paymentRepository;
    public final Context context;

    public PaymentSystemPresenter(ApiClient session, PaymentRepository paymentRepository, Context context) {
        this.session = session;
        this.paymentRepository = paymentRepository;
        this.context = context;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Loading is shown before the request starts, so the view's progress layout stays up until
        // a callback changes the state.
        getViewState().showLoading();
        Account account = session.accountStore.getAccount();
        paymentRepository.load(account)
                .subscribe(new SuccessCallback(this, 4), ErrorHandler.DEFAULT);
    }

}

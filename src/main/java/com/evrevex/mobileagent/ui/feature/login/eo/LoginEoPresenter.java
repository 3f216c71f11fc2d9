/*
 * Presenter for the login screen. On the first view attach, it sets the shown login type to
 * EISSD_URAL's title. The constructor pulls every dependency from the app component, so that
 * component must be set before the fragment's binder creates the presenter. Disposables collected
 * in the holder are disposed when the presenter is destroyed.
 */
package com.evrevex.mobileagent.ui.feature.login.eo;

import android.content.Context;

import app.AppComponentHolder;

import com.evrevex.mobileagent.io.model.LoginType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import d4.DisposableHolder;

import fb.LoginInteractor;

import k4.ContractRepository;

import moxy.InjectViewState;

import o5.ResultRouter;

import o7.LoginEoView;

import t3.AppComponent;

@InjectViewState
public class LoginEoPresenter extends BasePresenter<LoginEoView> {

    public DisposableHolder disposables;
    public ContractRepository repository;
    public LoginInteractor interactor;
    public ResultRouter dataProvider;
    public Context context;

    public LoginEoPresenter() {
        AppComponent appComponent = (AppComponent) AppComponentHolder.component;
        this.disposables = appComponent.disposableHolderProvider.get();
        this.repository = appComponent.contractRepositoryProvider.get();
        this.interactor = appComponent.loginInteractorProvider.get();
        this.dataProvider = appComponent.resultRouterProvider.get();
        this.context = appComponent.context;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup, so that work still held in the holder is cancelled with the
        // presenter.
        disposables.dispose();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // This happens only on the first attach. Later type choices arrive from the fragment's
        // onActivityResult through the same view state.
        getViewState().setLoginType(LoginType.EISSD_URAL.getTitle());
    }
}

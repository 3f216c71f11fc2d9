package com.evrevex.mobileagent.ui.feature.config.pstn;

import android.content.Context;

import app.delivery.pickup.PresenterTask;

import app.internal.DispatchingListener;

import app.order2.ApplicationServicesInteractor;
import order.ApplicationStateChecker;
import order.TechnologiesInteractor;

import app.pstn.PstnCancelCallback;
import app.pstn.PstnRetryCallback;
import app.pstn.PstnModel;
import app.pstn.PstnView;

import app.repository.ApplicationRepository;

import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import model.values.IdGenerator;

import moxy.InjectViewState;

@InjectViewState
public class PstnPresenter extends BasePresenter<PstnView> {
    /**
     * Assigned once when the class loads, so all instances and their confirmation dialogs share
     * one id.
     */
    public static final int confirmationId = IdGenerator.nextId();
    public final PstnRetryCallback appObserver = new PstnRetryCallback(this);
    public final PstnCancelCallback appListener = new PstnCancelCallback(this);
    public final ApplicationRepository repository;
    public final ApplicationServicesInteractor servicesInteractor;
    public final TechnologiesInteractor technologiesInteractor;
    public final Context context;
    public final ServiceTypeInfo serviceType;
    public final PstnModel model;
    public ConfirmationAction confirmationAction;
    public final NewApplication application;
    public final ApplicationStateChecker stateChecker;

    public PstnPresenter(ApplicationRepository applicationRepository, ApplicationServicesInteractor servicesInteractor,
            TechnologiesInteractor technologiesInteractor, Context context, ServiceTypeInfo serviceType) {
        this.repository = applicationRepository;
        this.servicesInteractor = servicesInteractor;
        this.technologiesInteractor = technologiesInteractor;
        this.context = context;
        this.serviceType = serviceType;
        this.model = new PstnModel();
        (this.confirmationAction = new ConfirmationAction()).setId(confirmationId);
        this.confirmationAction.setDialogListener(new DispatchingListener(17, this));
        // Keeps the repository's application object as it was at construction. updateView shows
        // this reference.
        this.application = applicationRepository.application;
        // These registrations are removed in onDestroy. Without that removal, the repository would
        // keep holding this presenter.
        applicationRepository.addApplicationListener(this.appObserver);
        applicationRepository.addListener(this.appListener);
        this.stateChecker = new ApplicationStateChecker(this.application);
    }

    public final void loadData() {
        getViewState().showLoading();
        // Shows loading, then waits for both the application and the technologies before handing
        // the combined result to PresenterTask.
        TaskUtils.combine(this.repository.loadApplication(), this.technologiesInteractor.loadTechnologies(this.serviceType)).continueWith(new PresenterTask(23, this), Task.UI_THREAD_EXECUTOR, null);
    }

    public final void updateView() {
        // The same model object is reused and updated on every call.
        PstnModel model = this.model;
        model.application = this.application;
        model.loading = this.stateChecker.check();
        getViewState().showData(model);
    }

    @Override
    public final void onDestroy() {
        // The dialog listener is detached and the confirmation dropped before the repository
        // registrations are removed.
        this.confirmationAction.setDialogListener(null);
        this.confirmationAction = null;
        ApplicationRepository repository = this.repository;
        repository.removeListener(this.appListener);
        repository.removeApplicationListener(this.appObserver);
        super.onDestroy();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadData();
    }

    public interface PstnPresenterFactory {
        PstnPresenter create(ServiceTypeInfo serviceTypeInfo);
    }
}

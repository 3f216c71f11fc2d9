package com.evrevex.mobileagent.ui.feature.config.internet;

import bolts.Task;

import app.config3.ConfigActionRunner;
import app.dispatch.CheckableChangeHandler;
import app.equipment.view.PresenterActionCallback;
import app.order2.ApplicationServicesInteractor;
import app.order2.MvnoOfferChecker;
import app.order2.NewApplicationInteractor;
import app.presenter.PresenterTaskCallback2;
import app.repository.ApplicationRepository;
import app.services2.ServicesModel;
import app.services2.ServicesView;

import android.content.Context;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import model.values.IdGenerator;

import moxy.InjectViewState;

/**
 * Drives the internet screen. It listens to the shared application repository and pushes
 * ServicesModel to the view.
 */
@InjectViewState
public class InternetPresenter extends BasePresenter<ServicesView> {

    public interface InternetPresenterFactory {
        InternetPresenter create(ServiceTypeInfo serviceTypeInfo);
    }

    /**
     * One id for every instance. The fragment compares dialog event ids against it to route
     * confirm and cancel.
     */
    public static final int confirmationId = IdGenerator.nextId();

    public final ConfigActionRunner applicationListener = new ConfigActionRunner(this, 1);
    public final PresenterActionCallback repositoryListener = new PresenterActionCallback(this, 3);

    public final ApplicationRepository repository;
    public final ApplicationServicesInteractor servicesInteractor;
    public final NewApplicationInteractor technologiesInteractor;
    public final NewApplication application;
    public final Context appContext;
    public final ServiceTypeInfo serviceTypeInfo;
    public ConfirmationAction confirmation;

    public final ServicesModel viewModel;
    public final MvnoOfferChecker totalCalculator;

    public InternetPresenter(ApplicationRepository repository, ApplicationServicesInteractor servicesInteractor,
                      NewApplicationInteractor technologiesInteractor, Context appContext,
                      ServiceTypeInfo serviceTypeInfo) {
        this.repository = repository;
        this.servicesInteractor = servicesInteractor;
        this.technologiesInteractor = technologiesInteractor;
        this.appContext = appContext;
        this.serviceTypeInfo = serviceTypeInfo;
        viewModel = new ServicesModel();
        confirmation = new ConfirmationAction();
        confirmation.setId(confirmationId);
        confirmation.setDialogListener(new CheckableChangeHandler(13, this));
        // The presenter works on the repository's application object directly, and totalCalculator
        // wraps that same object.
        application = repository.application;
        // Both listeners are added here and must be removed in onDestroy, or the repository keeps
        // this presenter reachable.
        repository.addApplicationListener(applicationListener);
        repository.addListener(repositoryListener);
        totalCalculator = new MvnoOfferChecker(application);
    }

    /**
     * Shows loading, then waits for the application and the technologies for this service type as
     * one combined task.
     */
    public final void loadData() {
        getViewState().showLoading();
        TaskUtils.zip2(repository.loadApplication(),
                technologiesInteractor.loadTechnologiesForInfo(serviceTypeInfo))
                .continueWith(new PresenterTaskCallback2(24, this), Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadData();
    }

    @Override
    public final void onDestroy() {
        // The dialog listener is detached and the confirmation dropped before the repository
        // listeners are removed.
        confirmation.setDialogListener(null);
        confirmation = null;
        repository.removeListener(repositoryListener);
        repository.removeApplicationListener(applicationListener);
        super.onDestroy();
    }

    /**
     * The same viewModel instance is reused each time. Only application and optionsAvailable are
     * set here, and the other flags keep their current values.
     */
    public final void refreshView() {
        viewModel.application = application;
        viewModel.optionsAvailable = totalCalculator.hasMvnoPackageOffer();
        getViewState().showData(viewModel);
    }
}

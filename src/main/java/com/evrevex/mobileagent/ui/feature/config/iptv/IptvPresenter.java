package com.evrevex.mobileagent.ui.feature.config.iptv;

import app.dispatch.DispatchingCallback;

import app.order2.ApplicationServicesInteractor;
import app.order2.MvnoOfferChecker;
import app.order2.NewApplicationInteractor;

import app.config.view.PresenterAction;

import app.presenter.PresenterTaskContinuation;

import app.repository.ApplicationRepository;

import app.services3.IptvPresenterAction;
import app.services3.ServicesView;
import services.ServicesViewModel;

import bolts.Task;

import android.content.Context;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import model.values.IdGenerator;

import moxy.InjectViewState;

/**
 * Drives the IPTV configuration screen through the ServicesView state for one service type.
 */
@InjectViewState
public class IptvPresenter extends BasePresenter<ServicesView> {
    /**
     * Static, so every instance shares the same dialog id. Fragment events match dialogs against
     * this value.
     */
    public static final int confirmationId = IdGenerator.nextId();

    public final ApplicationRepository applicationRepository;
    public final ApplicationServicesInteractor servicesInteractor;
    public final NewApplicationInteractor technologiesInteractor;
    public final Context context;
    public final ServicesViewModel viewModel;
    public final NewApplication application;
    public final MvnoOfferChecker totalCalculator;
    public final ServiceTypeInfo serviceType;

    public ConfirmationAction confirmationAction;

    public final IptvPresenterAction applicationListener = new IptvPresenterAction(this);
    public final PresenterAction dataListener = new PresenterAction(1, this);

    /**
     * Registers two listeners on the repository, and onDestroy removes them. A presenter that is
     * never destroyed stays registered with the repository.
     */
    public IptvPresenter(ApplicationRepository repository, ApplicationServicesInteractor servicesInteractor,
                         NewApplicationInteractor technologiesInteractor, Context context,
                         ServiceTypeInfo serviceType) {
        this.applicationRepository = repository;
        this.servicesInteractor = servicesInteractor;
        this.technologiesInteractor = technologiesInteractor;
        this.context = context;
        this.serviceType = serviceType;
        viewModel = new ServicesViewModel();

        confirmationAction = new ConfirmationAction();
        confirmationAction.setId(confirmationId);
        confirmationAction.setDialogListener(new DispatchingCallback(14, this));

        // The application reference is taken once. Later updates read this same object.
        application = applicationRepository.application;
        applicationRepository.addApplicationListener(applicationListener);
        applicationRepository.addListener(dataListener);

        totalCalculator = new MvnoOfferChecker(application);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadData();
    }

    /**
     * Loads the application and the technologies for this service type together. The continuation
     * runs on the main thread.
     */
    public final void loadData() {
        getViewState().showLoading();
        TaskUtils.zip2(
                applicationRepository.loadApplication(),
                technologiesInteractor.loadTechnologiesForInfo(serviceType)
        ).continueWith(new PresenterTaskContinuation(22, this),
                Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * isValid is recomputed on every update, so the view reflects the current application.
     */
    public final void updateView() {
        viewModel.application = application;
        viewModel.isValid = totalCalculator.check();
        getViewState().showData(viewModel);
    }

    /**
     * Reverses the constructor's registrations before the base teardown.
     */
    @Override
    public final void onDestroy() {
        confirmationAction.setDialogListener(null);
        confirmationAction = null;
        applicationRepository.removeListener(dataListener);
        applicationRepository.removeApplicationListener(applicationListener);
        super.onDestroy();
    }

    public interface PresenterFactory {
        IptvPresenter create(ServiceTypeInfo serviceType);
    }
}

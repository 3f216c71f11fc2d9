package com.evrevex.mobileagent.ui.feature.config.typed;

import model.values.IdGenerator;

import app.equipment.DispatchListener;
import app.mappers.TaskResultHandler;
import app.order2.ApplicationServicesInteractor;
import app.order2.NewApplicationInteractor;
import app.order2.ServiceConnectRules;
import app.repository.ApplicationRepository;
import app.service.config2.ServiceRetryAction;
import app.service.config2.TypedServiceModel;
import app.service.config2.TypedServiceView;
import app.ui.PresenterCallback;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import moxy.InjectViewState;

/**
 * Presenter for one typed service. It shows the repository's application and passes tariff changes
 * to the services interactor.
 */
@InjectViewState
public class TypedServicePresenter extends BasePresenter<TypedServiceView> {
    /**
     * Assigned once when the class loads and shared by all instances. The fragment matches dialog
     * events against it.
     */
    public static final int CONFIRMATION_ACTION_ID = IdGenerator.nextId();

    public final ServiceRetryAction applicationListener = new ServiceRetryAction(this);
    public final ApplicationRepository applicationRepository;
    public final Context context;
    public final NewApplication dataModel;
    public ConfirmationAction dependencyCheckAction;

    public final TypedServiceModel viewModel;
    public final PresenterCallback repositoryListener = new PresenterCallback(this, 1);
    public final ApplicationServicesInteractor servicesInteractor;
    public final NewApplicationInteractor technologiesInteractor;
    public final ServiceConnectRules orderInfoInteractor;
    public final ServiceTypeInfo serviceType;

    public TypedServicePresenter(
            ApplicationRepository applicationRepository,
            ApplicationServicesInteractor servicesInteractor,
            NewApplicationInteractor technologiesInteractor,
            ServiceConnectRules serviceConnectRules,
            Context context, ServiceTypeInfo serviceType) {
        this.applicationRepository = applicationRepository;
        this.servicesInteractor = servicesInteractor;
        this.technologiesInteractor = technologiesInteractor;
        this.orderInfoInteractor = serviceConnectRules;
        this.context = context;
        this.serviceType = serviceType;
        viewModel = new TypedServiceModel();

        dependencyCheckAction = new ConfirmationAction();
        dependencyCheckAction.setId(CONFIRMATION_ACTION_ID);
        dependencyCheckAction.setDialogListener(new DispatchListener(8, this));

        // Holds the application object present at construction. updateView always passes this same
        // reference.
        dataModel = applicationRepository.application;

        // These registrations are removed in onDestroy. Without that, the repository keeps a
        // reference to the destroyed presenter.
        applicationRepository.addApplicationListener(applicationListener);
        applicationRepository.addListener(repositoryListener);
    }

    public final void loadData() {
        getViewState().showLoading();
        // Loads order info, the application and the technologies for this service together. A
        // single handler receives the combined result.
        TaskUtils.zip3(orderInfoInteractor.applicationRepository.loadInfo(), applicationRepository.load(), technologiesInteractor.loadTechnologiesForInfo(serviceType)).continueWith(
                new TaskResultHandler(27, this),
                Task.UI_THREAD_EXECUTOR,
                null
        );
    }

    public final void updateView() {
        TypedServiceModel model = viewModel;
        model.application = dataModel;
        getViewState().showData(model);
    }

    /**
     * The fragment's dialog handlers and onActivityResult dereference dependencyCheckAction, so
     * they must not run after this point.
     */
    @Override
    public final void onDestroy() {
        dependencyCheckAction.setDialogListener(null);
        dependencyCheckAction = null;
        ApplicationRepository repo = applicationRepository;
        repo.removeListener(repositoryListener);
        repo.removeApplicationListener(applicationListener);
        super.onDestroy();
    }

    /**
     * Moxy calls this once per presenter, so data loads once. A re-attached view gets its state
     * replayed instead.
     */
    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadData();
    }

    public interface TypedServicePresenterFactory {
        TypedServicePresenter create(ServiceTypeInfo serviceTypeInfo);
    }
}

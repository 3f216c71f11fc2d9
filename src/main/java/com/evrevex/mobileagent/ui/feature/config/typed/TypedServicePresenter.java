/*
 * Holds the state and logic behind the typed-service screen. It loads the order info, the stored
 * application and the service's technologies, fills a TypedServiceModel with which rows to show,
 * and pushes that model to the view along with the application. It listens to the
 * ApplicationRepository so that a repository notification redraws the screen. It also owns a
 * ConfirmationAction whose dialogs go to the view and whose answers the fragment feeds back. The
 * listeners added in the constructor are removed in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.config.typed;

import model.values.IdGenerator;

import app.order2.ApplicationServicesInteractor;
import app.order2.NewApplicationInteractor;
import app.order2.OrderInfoInteractor;
import app.repository.ApplicationRepository;
import app.service.config2.ServiceRetryAction;
import app.service.config2.TypedServiceModel;
import app.service.config2.TypedServiceView;
import app.dialog.AlertDialogFragment;
import app.validation.ValidationException;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import moxy.InjectViewState;

import org.javatuples.Triplet;

import java.util.List;

@InjectViewState
public class TypedServicePresenter extends BasePresenter<TypedServiceView> {
    /**
     * Taken once when the class loads and shared by every instance. The fragment compares dialog
     * result and cancel events against it before touching the action.
     */
    public static final int CONFIRMATION_ACTION_ID = IdGenerator.nextId();

    /**
     * Added to the repository as an application listener in the constructor and removed in
     * onDestroy.
     */
    public final ServiceRetryAction applicationListener = new ServiceRetryAction(this);
    public final ApplicationRepository applicationRepository;
    public final Context context;
    /**
     * Read once from the repository in the constructor. showLoaded and updateView use this
     * reference, not the repository field.
     */
    public final NewApplication dataModel;
    /**
     * Not final because onDestroy clears it. The fragment passes it to setTariff and confirms or
     * cancels it from dialog events.
     */
    public ConfirmationAction dependencyCheckAction;

    public final TypedServiceModel viewModel;
    /**
     * A method reference to updateView, so each call of this listener pushes the current model to
     * the view.
     */
    public final ApplicationRepository.Action repositoryListener = this::updateView;
    public final ApplicationServicesInteractor servicesInteractor;
    public final NewApplicationInteractor technologiesInteractor;
    public final OrderInfoInteractor orderInfoInteractor;
    public final ServiceTypeInfo serviceType;

    public TypedServicePresenter(
            ApplicationRepository applicationRepository,
            ApplicationServicesInteractor servicesInteractor,
            NewApplicationInteractor technologiesInteractor,
            OrderInfoInteractor serviceConnectRules,
            Context context, ServiceTypeInfo serviceType) {
        this.applicationRepository = applicationRepository;
        this.servicesInteractor = servicesInteractor;
        this.technologiesInteractor = technologiesInteractor;
        this.orderInfoInteractor = serviceConnectRules;
        this.context = context;
        this.serviceType = serviceType;
        viewModel = new TypedServiceModel();

        // The action carries the shared id so the fragment's dialog events can be matched to it,
        // and it shows its dialog through showConfirmation.
        dependencyCheckAction = new ConfirmationAction();
        dependencyCheckAction.setId(CONFIRMATION_ACTION_ID);
        dependencyCheckAction.setDialogListener(this::showConfirmation);

        dataModel = applicationRepository.application;

        // Both listeners are removed in onDestroy, in the reverse order.
        applicationRepository.addApplicationListener(applicationListener);
        applicationRepository.addListener(repositoryListener);
    }

    public final void loadData() {
        getViewState().showLoading();
        // The three loads are combined by zip3, and showLoaded runs on the UI thread with the
        // combined result. A faulted or cancelled result shows the error state.
        TaskUtils.zip3(orderInfoInteractor.applicationRepository.loadOrderInfo(), technologiesInteractor.storedApplication(), technologiesInteractor.loadTechnologies(serviceType)).continueWith(
                this::showLoaded,
                Task.UI_THREAD_EXECUTOR,
                null
        );
    }

    /**
     * The order info, the application and the service's technologies, loaded together: the title
     * is the service's name in the order info; the technology row shows when the service has
     * technologies, and comes first (the tariff only once a technology is picked) for an ATK
     * service; the keys row shows where the service's keys are available in the application's
     * region and the operator isn't ATK.
     */
    public final Object showLoaded(Task<Triplet<OrderInfoResponse, NewApplication, List<Technology>>> task) {
        if (!task.isFaulted() && !task.isCancelled()) {
            OrderInfoResponse serviceOrderInfo = task.getResult().getValue0();
            List<Technology> technologies = task.getResult().getValue2();
            Region applicationRegion = dataModel.getRegion();
            ServiceDirectory serviceById = serviceOrderInfo.getServiceById(serviceType.getCategoryId());
            TypedServiceModel typedServiceModel = viewModel;
            typedServiceModel.title = serviceById != null ? serviceById.getName() : null;
            typedServiceModel.showTechSubtext = CollectionUtils.isNotEmpty(technologies) && serviceById != null && serviceById.getOperatorType(serviceOrderInfo) == OperatorConnect.OperatorType.ATK;
            typedServiceModel.showTech = CollectionUtils.isNotEmpty(technologies);
            // Keys show only when the region and service are known, the service lists the
            // region's KLADR id and the operator is not ATK. Any null along the way hides them.
            typedServiceModel.showKeys = (applicationRegion == null || serviceById == null || serviceById.getRegionsKeyAvailable() == null || !serviceById.getRegionsKeyAvailable().contains(applicationRegion.getKladrId()) || serviceById.getOperatorType(serviceOrderInfo) == OperatorConnect.OperatorType.ATK) ? false : true;
            updateView();
        } else {
            getViewState().showError();
        }
        return null;
    }

    /** The tariff is set: the progress goes, and a failure or cancellation ends the chain. */
    public final Object onTariffSet(Task<?> task) throws Exception {
        // The progress shown in the fragment's onActivityResult is hidden first, so it goes away
        // whatever the outcome.
        getViewState().showCommonLoading(null, false);
        if (task.isCancelled()) {
            throw new java.util.concurrent.CancellationException();
        }
        if (task.isFaulted()) {
            throw task.getError();
        }
        updateView();
        return null;
    }

    /** The technology conflicts the new tariff left: only the first is shown. */
    public final Object showRequirements(Task<List<ValidationException>> task) {
        if (task.isFaulted()) {
            return null;
        }
        List list5 = task.getResult();
        if (CollectionUtils.isNotEmpty(list5)) {
            getViewState().showErrorMessage(new Message(((ValidationException) list5.get(0)).message));
        }
        return null;
    }

    /**
     * Dialog listener for dependencyCheckAction. The builder goes to the view, which shows it as
     * an AlertDialogFragment.
     */
    public final void showConfirmation(AlertDialogFragment.Builder dialog) {
        getViewState().showDialog(dialog);
    }

    /**
     * The application is attached to the shared model before each push, so showData gets the
     * current dataModel along with the flags from the last showLoaded. Before the first load
     * completes, the flags keep whatever TypedServiceModel starts with.
     */
    public final void updateView() {
        TypedServiceModel model = viewModel;
        model.application = dataModel;
        getViewState().showData(model);
    }

    @Override
    public final void onDestroy() {
        // The dialog listener is detached before the action is dropped, and both repository
        // listeners are removed before the base class cleans up.
        dependencyCheckAction.setDialogListener(null);
        dependencyCheckAction = null;
        ApplicationRepository repo = applicationRepository;
        repo.removeListener(repositoryListener);
        repo.removeApplicationListener(applicationListener);
        super.onDestroy();
    }

    /**
     * Moxy calls this once per presenter, so the data loads once, not on every view re-attach.
     */
    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadData();
    }

    /**
     * Builds a presenter bound to one service type. TypedServicePresenterFactoryImpl implements
     * it, and the presenters binder uses it.
     */
    public interface TypedServicePresenterFactory {
        TypedServicePresenter create(ServiceTypeInfo serviceTypeInfo);
    }
}

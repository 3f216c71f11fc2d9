/*
 * Drives the IPTV configuration screen for one service type over the application held by the
 * repository. On first attach, loadData fetches two things together: whether the region picks
 * technology first, and the service's technologies. onLoaded stores them in the view model, and
 * updateView pushes the application with a fresh MVNO-offer flag. The confirmation action created
 * in the constructor goes with tariff changes, shows its dialog through showConfirmation, and is
 * answered by the fragment's dialog events. Listeners added to the repository in the constructor
 * are removed in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv;


import app.order2.ApplicationServicesInteractor;
import app.order2.MvnoOfferChecker;
import app.order2.NewApplicationInteractor;

import app.config.view.PresenterAction;


import app.repository.ApplicationRepository;

import app.services3.IptvPresenterAction;
import app.services3.ServicesView;
import app.services3.ServicesViewModel;
import app.dialog.AlertDialogFragment;
import app.validation.ValidationException;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.List;
import org.javatuples.Pair;

import bolts.Task;

import android.content.Context;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import model.values.IdGenerator;

import moxy.InjectViewState;

@InjectViewState
public class IptvPresenter extends BasePresenter<ServicesView> {
    /**
     * The id is static, so every instance and the fragment's event handlers share it to match
     * confirmation dialogs.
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

    /**
     * This field is not final because onDestroy sets it to null.
     */
    public ConfirmationAction confirmationAction;

    /**
     * Both listeners are added in the constructor and removed in onDestroy.
     */
    public final IptvPresenterAction applicationListener = new IptvPresenterAction(this);
    public final PresenterAction dataListener = new PresenterAction(1, this);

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
        confirmationAction.setDialogListener(this::showConfirmation);

        // The application object is captured once, and every updateView shows this same object.
        application = applicationRepository.application;
        applicationRepository.addApplicationListener(applicationListener);
        applicationRepository.addListener(dataListener);

        // Answers whether the application has an MVNO package offer; updateView stores the answer
        // as isValid.
        totalCalculator = new MvnoOfferChecker(application);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadData();
    }

    public final void loadData() {
        // Loading is shown first; onLoaded then runs on the UI thread and replaces it with data or
        // an error.
        getViewState().showLoading();
        TaskUtils.zip2(
                applicationRepository.loadOrderInfo().onSuccess(t -> t.getResult().isTechnologySelectedFirst(application.getRegion())),
                technologiesInteractor.loadTechnologies(serviceType)
        ).continueWith(this::onLoaded,
                Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Whether the technology is chosen before the tariff in the application's region, and the
     * service's technologies.
     */
    public final Object onLoaded(Task<Pair<Boolean, List<Technology>>> task) {
        if (!task.isFaulted()) {
            // The order info decides whether technology comes before tariff in the application's
            // region.
            viewModel.isNew = task.getResult().getValue0();
            // isChanged is false for both a null and an empty collection.
            viewModel.isChanged = CollectionUtils.isNotEmpty(task.getResult().getValue1());
            updateView();
        } else {
            getViewState().showError();
        }
        return null;
    }

    /** The tariff is set: the progress goes, and a failure or cancellation ends the chain. */
    public final Object onTariffSet(Task<?> task) throws Exception {
        // The progress is dismissed first, whatever the outcome.
        getViewState().showCommonLoading(null, false);
        if (task.isCancelled()) {
            throw new java.util.concurrent.CancellationException();
        }
        if (!task.isFaulted()) {
            // On success the whole screen reloads, so showData runs again with the new tariff.
            loadData();
            return null;
        }
        // Rethrowing makes this task faulted with the setTariff error.
        throw task.getError();
    }

    /** The technology conflicts the new tariff left: only the first is shown. */
    public final Object showRequirements(Task<List<ValidationException>> task) {
        if (!task.isFaulted()) {
            // Only the first exception's message is turned into an error dialog; a null or empty
            // list shows nothing.
            List list = task.getResult();
            if (CollectionUtils.isNotEmpty(list)) {
                getViewState().showErrorMessage(new Message(((ValidationException) list.get(0)).message));
            }
        }
        return null;
    }

    public final void showConfirmation(AlertDialogFragment.Builder dialog) {
        getViewState().showDialog(dialog);
    }

    public final void updateView() {
        viewModel.application = application;
        // The offer is checked again on each update because tariff and option changes can alter
        // it.
        viewModel.isValid = totalCalculator.hasMvnoPackageOffer();
        getViewState().showData(viewModel);
    }

    @Override
    public final void onDestroy() {
        // The dialog listener is detached before the action is dropped, so a late dialog request
        // cannot reach this presenter.
        confirmationAction.setDialogListener(null);
        confirmationAction = null;
        applicationRepository.removeListener(dataListener);
        applicationRepository.removeApplicationListener(applicationListener);
        super.onDestroy();
    }

    /**
     * Implemented by IptvPresenterFactoryImpl and supplied to the fragment, whose binder calls
     * create with the fragment's service type.
     */
    public interface PresenterFactory {
        IptvPresenter create(ServiceTypeInfo serviceType);
    }
}

/*
 * Drives the internet service screen. It loads the region's technology-first flag together with
 * the service's technologies, then pushes a ServicesModel built from the shared NewApplication to
 * the ServicesView. It listens to the ApplicationRepository from construction until onDestroy, and
 * each notification rebuilds and resends the model. The fragment applies a tariff change through
 * servicesInteractor with this presenter's ConfirmationAction. That action's dialogs are shown via
 * showConfirmation and answered by the fragment, and onTariffSet and showRequirements then finish
 * the chain.
 */
package com.evrevex.mobileagent.ui.feature.config.internet;

import bolts.Task;

import app.dialog.AlertDialogFragment;
import app.validation.ValidationException;
import app.order2.ApplicationServicesInteractor;
import app.order2.MvnoOfferChecker;
import app.order2.NewApplicationInteractor;
import app.repository.ApplicationRepository;
import app.services2.ServicesModel;
import app.services2.ServicesView;

import android.content.Context;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.List;

import org.javatuples.Pair;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import model.values.IdGenerator;

import moxy.InjectViewState;

@InjectViewState
public class InternetPresenter extends BasePresenter<ServicesView> {

    public interface InternetPresenterFactory {
        InternetPresenter create(ServiceTypeInfo serviceTypeInfo);
    }

    /**
     * Static, so all instances and the fragment's event handlers match dialog events against the
     * same id.
     */
    public static final int confirmationId = IdGenerator.nextId();

    /**
     * Kept in fields so that the same listener objects added in the constructor can be removed in
     * onDestroy; a new this::refreshView expression would create a different object.
     */
    public final ApplicationRepository.CompletionListener applicationListener = this::refreshView;
    public final ApplicationRepository.Action repositoryListener = this::refreshView;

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
        confirmation.setDialogListener(this::showConfirmation);
        // The application object is taken once; refreshView and the MvnoOfferChecker keep using
        // this same reference.
        application = repository.application;
        repository.addApplicationListener(applicationListener);
        repository.addListener(repositoryListener);
        totalCalculator = new MvnoOfferChecker(application);
    }

    public final void loadData() {
        getViewState().showLoading();
        // zip2 pairs both results: value0 is the region's technology-first flag from the order
        // info, and value1 is the technology list. onLoaded is attached with continueWith on the
        // UI thread, so it runs whatever the outcome and checks for faults itself.
        TaskUtils.zip2(repository.loadOrderInfo().onSuccess(t -> t.getResult().isTechnologySelectedFirst(application.getRegion())),
                technologiesInteractor.loadTechnologies(serviceTypeInfo))
                .continueWith(this::onLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadData();
    }

    @Override
    public final void onDestroy() {
        // The dialog listener is cleared and the confirmation dropped, so the action no longer
        // calls back into this presenter.
        confirmation.setDialogListener(null);
        confirmation = null;
        repository.removeListener(repositoryListener);
        repository.removeApplicationListener(applicationListener);
        super.onDestroy();
    }

    /**
     * Whether the technology is chosen before the tariff in the application's region, and the
     * service's technologies.
     */
    public final Object onLoaded(Task<Pair<Boolean, List<Technology>>> task) {
        if (!task.isFaulted()) {
            // The view is refreshed once both flags are set.
            viewModel.tariffsAvailable = task.getResult().getValue0();
            viewModel.technologyAvailable = CollectionUtils.isNotEmpty(task.getResult().getValue1());
            refreshView();
        } else {
            getViewState().showError();
        }
        return null;
    }

    /** The tariff is set: the progress goes, and a failure or cancellation ends the chain. */
    public final Object onTariffSet(Task<?> task) throws Exception {
        getViewState().showCommonLoading(null, false);
        // task.isCancelled() is checked before task.isFaulted(), so it ends as CancellationException instead
        // of rethrowing task.getError(). The loading indicator is hidden first on every path.
        if (task.isCancelled()) {
            throw new java.util.concurrent.CancellationException();
        }
        if (task.isFaulted()) {
            throw task.getError();
        }
        // On success the screen data is reloaded, which leads to a fresh refreshView through
        // onLoaded.
        loadData();
        return null;
    }

    /** The technology conflicts the new tariff left: only the first is shown. */
    public final Object showRequirements(Task<List<ValidationException>> task) {
        if (!task.isFaulted()) {
            List validationErrors = task.getResult();
            if (CollectionUtils.isNotEmpty(validationErrors)) {
                // A faulted load or an empty list shows nothing; otherwise the error's message is
                // wrapped in a Message for the dialog.
                getViewState().showErrorMessage(new Message(((ValidationException) validationErrors.get(0)).message));
            }
        }
        return null;
    }

    public final void showConfirmation(AlertDialogFragment.Builder builder) {
        // Set as the ConfirmationAction's dialog listener, so the action's prompts reach the view
        // state.
        getViewState().showDialog(builder);
    }

    public final void refreshView() {
        viewModel.application = application;
        // optionsAvailable is recomputed on every refresh from the MvnoOfferChecker, while the
        // flags set by onLoaded stay in the model between refreshes.
        viewModel.optionsAvailable = totalCalculator.hasMvnoPackageOffer();
        getViewState().showData(viewModel);
    }
}

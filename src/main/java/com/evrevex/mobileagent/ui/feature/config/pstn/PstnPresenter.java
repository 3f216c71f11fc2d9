/*
 * Presenter for the PSTN configuration screen. It starts two loads together: whether the
 * application's region chooses technology before tariff, and the service's technologies. It stores
 * both in its PstnModel and pushes the model, with the repository's application, to the view.
 * Tariff changes from the view end in onTariffSet and showRequirements. A ConfirmationAction with
 * a static id turns confirmation requests into dialogs whose results come back through the
 * fragment's event bus handlers.
 */
package com.evrevex.mobileagent.ui.feature.config.pstn;

import android.content.Context;



import app.order2.ApplicationServicesInteractor;
import order.ApplicationStateChecker;
import app.order2.NewApplicationInteractor;
import app.dialog.AlertDialogFragment;
import app.validation.ValidationException;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.List;
import org.javatuples.Pair;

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
     * One id for the whole class, taken once when the class loads; the fragment compares dialog
     * event ids against it.
     */
    public static final int confirmationId = IdGenerator.nextId();
    public final PstnRetryCallback appObserver = new PstnRetryCallback(this);
    public final PstnCancelCallback appListener = new PstnCancelCallback(this);
    public final ApplicationRepository repository;
    public final ApplicationServicesInteractor servicesInteractor;
    public final NewApplicationInteractor technologiesInteractor;
    public final Context context;
    public final ServiceTypeInfo serviceType;
    public final PstnModel model;
    public ConfirmationAction confirmationAction;
    /**
     * Taken from the repository once in the constructor, and updateView hands this same object to
     * the model each time.
     */
    public final NewApplication application;
    public final ApplicationStateChecker stateChecker;

    public PstnPresenter(ApplicationRepository applicationRepository, ApplicationServicesInteractor servicesInteractor,
            NewApplicationInteractor technologiesInteractor, Context context, ServiceTypeInfo serviceType) {
        this.repository = applicationRepository;
        this.servicesInteractor = servicesInteractor;
        this.technologiesInteractor = technologiesInteractor;
        this.context = context;
        this.serviceType = serviceType;
        this.model = new PstnModel();
        (this.confirmationAction = new ConfirmationAction()).setId(confirmationId);
        // Whenever the action asks for a dialog, its builder reaches the view through
        // showConfirmation.
        this.confirmationAction.setDialogListener(this::showConfirmation);
        this.application = applicationRepository.application;
        // Both listeners stay registered until onDestroy removes them.
        applicationRepository.addApplicationListener(this.appObserver);
        applicationRepository.addListener(this.appListener);
        this.stateChecker = new ApplicationStateChecker(this.application);
    }

    public final void loadData() {
        getViewState().showLoading();
        // zip2 combines two tasks. The first is the order info reduced to the technology-first
        // flag for the application's region, and the second is the service's technologies.
        // onLoaded receives them as a Pair on the UI thread.
        TaskUtils.zip2(this.repository.loadOrderInfo().onSuccess(t -> t.getResult().isTechnologySelectedFirst(application.getRegion())), this.technologiesInteractor.loadTechnologies(this.serviceType)).continueWith(this::onLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Whether the technology is chosen before the tariff in the application's region, and the
     * service's technologies: the technology row comes first in the one case, and shows only when
     * there are technologies in the other.
     */
    public final Object onLoaded(Task<Pair<Boolean, List<Technology>>> task) {
        if (!task.isFaulted()) {
            boolean isSubmitted = task.getResult().getValue0();
            PstnModel pstnModel = model;
            pstnModel.submitted = isSubmitted;
            // An empty or null technology list leaves the technology row hidden unless the
            // technology-first flag shows it.
            pstnModel.editable = CollectionUtils.isNotEmpty(task.getResult().getValue1());
            updateView();
        } else {
            getViewState().showError();
        }
        return null;
    }

    /** The tariff is set: the progress goes, and a failure or cancellation ends the chain. */
    public final Object onTariffSet(Task<?> task) throws Exception {
        // Called with a null message and cancelable false before any outcome check, so it runs for
        // success, failure and cancellation alike.
        getViewState().showCommonLoading(null, false);
        if (task.isCancelled()) {
            throw new java.util.concurrent.CancellationException();
        }
        if (task.isFaulted()) {
            // Rethrowing makes the task this continuation returns faulted with the same error.
            throw task.getError();
        }
        // A successful tariff change reloads the flag and the technologies, which ends in
        // updateView.
        loadData();
        return null;
    }

    /** The technology conflicts the new tariff left: only the first is shown. */
    public final Object showRequirements(Task<List<ValidationException>> task) {
        // A faulted requirements load and an empty list both end without showing anything.
        if (!task.isFaulted()) {
            List<ValidationException> errors = task.getResult();
            if (CollectionUtils.isNotEmpty(errors)) {
                getViewState().showMessage(new Message(errors.get(0).message));
            }
        }
        return null;
    }

    public final void showConfirmation(AlertDialogFragment.Builder builder) {
        getViewState().showDialog(builder);
    }

    public final void updateView() {
        PstnModel model = this.model;
        model.application = this.application;
        // loading is whatever the state checker reports for the application at this moment;
        // showData disables the tariff row while it is true.
        model.loading = this.stateChecker.check();
        getViewState().showData(model);
    }

    @Override
    public final void onDestroy() {
        // The dialog listener is detached and the action dropped before the repository listeners
        // are removed, so no further dialogs reach this presenter.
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

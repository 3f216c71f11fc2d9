/*
 * A presenter that reacts to the worker's GSM-right check and, when the right is granted, opens
 * the new-application screen. onGsmRightChecked is a bolts continuation. It hides the blocking
 * indicator, then reports an error or a refusal, or, when an address exists, chains
 * loadMvnoApplication and applySearchRegion. In every granted case it ends in openMvnoApplication
 * on the UI thread. The address is fixed for the presenter's lifetime through PresenterFactory,
 * which the fragment's binder calls with its argument.
 */
package com.evrevex.mobileagent.ui;

import app.application.logic.RepositoryHolder;
import app.ui.ErrorMessageResolver;
import app.ui.TariffOptionsView;
import app.coordinator.Coordinator;
import app.order2.WorkerSessionRepository;
import app.navigation.MainNavigator;
import app.repository.ApplicationRepository;

import android.content.Context;

import app.ui.NewApplicationScreen;
import bolts.Task;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.Application;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class ChooseNewApplicationTypePresenter extends BasePresenter<TariffOptionsView> {

    public final WorkerSessionRepository userInteractor;
    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final ErrorMessageResolver errorMessageFactory;
    public final MainNavigator router;
    public final Coordinator coordinator;
    public final Context context;
    public final ConnectionAddress connectionAddress;

    public ChooseNewApplicationTypePresenter(WorkerSessionRepository userInteractor,
                                             RepositoryHolder applicationInteractor,
                                             ApplicationRepository applicationRepository,
                                             ErrorMessageResolver errorMessageFactory,
                                             MainNavigator router,
                                             Coordinator coordinator,
                                             Context context,
                                             ConnectionAddress address) {
        this.userInteractor = userInteractor;
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.router = router;
        this.coordinator = coordinator;
        this.context = context;
        this.connectionAddress = address;
    }

    /**
     * After the worker's right to register GSM connections is known: without it a message, with
     * it the MVNO application starts (searching in the chosen address's region, when there is one).
     */
    public final Void onGsmRightChecked(Task task) {
        getViewState().showBlocking(false);
        // A failed check shows the resolved error text and stops there; no application is loaded.
        if (task.isFaulted()) {
            getViewState().showMessage(new Message(errorMessageFactory.create(task.getError())));
        } else {
            // The unboxing expects the check's result to be a non-null Boolean; a null result
            // throws at this line.
            if ((Boolean) task.getResult()) {
                Task continuation;
                // Without an address, the chain starts from an already finished null task, so the
                // region step is skipped and navigation follows directly.
                if (connectionAddress != null) {
                    // onSuccess runs applySearchRegion only if loading succeeded. A load failure
                    // passes on as a faulted task to openMvnoApplication, which reports it instead
                    // of navigating.
                    continuation = Task.forResult(null)
                            .continueWithTask(this::loadMvnoApplication)
                            .onSuccess(this::applySearchRegion);
                } else {
                    continuation = Task.forResult(null);
                }
                // continueWith runs whether or not the chain faulted. It runs on the UI thread
                // because it touches the view state and the router.
                continuation.continueWith(this::openMvnoApplication, Task.UI_THREAD_EXECUTOR);
            } else {
                getViewState().showMessage(new Message("Создание подключения GSM недоступно"));
            }
        }
        return null;
    }

    /**
     * Ignores the incoming task. The returned task's result is the Application that
     * applySearchRegion receives.
     */
    public final Task loadMvnoApplication(Task task) {
        return applicationInteractor.applicationRepository.getApplicationTask();
    }

    /**
     * Changes the loaded Application in place. connectionAddress is non-null here because this
     * step is chained only when an address exists.
     */
    public final Void applySearchRegion(Task task) {
        ((Application) task.getResult()).setSearchRegion(connectionAddress.getRegion());
        return null;
    }

    /**
     * A fault from either loading or the region step ends up here and shows a message, so the
     * screen is opened only after a fully successful chain.
     */
    public final Void openMvnoApplication(Task task) {
        if (task.isFaulted()) {
            getViewState().showMessage(new Message(errorMessageFactory.create(task.getError())));
            return null;
        }
        router.navigateTo(new NewApplicationScreen(3));
        return null;
    }

    /**
     * Obtained from the app component in the fragment's hasPresenter. The binder calls it with the
     * fragment's "address" argument, so each presenter is bound to that address.
     */
    public interface PresenterFactory {
        ChooseNewApplicationTypePresenter createPresenter(final ConnectionAddress address);
    }
}

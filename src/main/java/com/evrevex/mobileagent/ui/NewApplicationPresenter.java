/*
 * Works out which tabs of the new-order screen are filled and which are reachable, and sends them
 * to the view as TabStates. Each tab is checked when its part is filled, and a tab is disabled
 * until the tab before it is checked. States are recomputed on the first view attach and on every
 * repository change. A connectivity listener sets or clears the error message, and a dialog result
 * listener under sessionId handles the answer. onDestroy detaches both listeners and puts the
 * "order_backup" copy back into the repository.
 */
package com.evrevex.mobileagent.ui;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.ApplicationTabModel;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.presenter.BasePresenter;

import app.config2.OfflineSettings;
import app.coordinator.Coordinator;
import app.dialog.ResultListener;
import network.NetworkMonitor;
import app.order2.OrderInteractor2;
import app.repository.ApplicationRepository;
import app.concurrent.AppContextHolder;
import state.TabStates;
import app.validation2.AddressValidator;
import app.ui.NewApplicationView;

import java.util.UUID;

import moxy.InjectViewState;

@InjectViewState
public class NewApplicationPresenter extends BasePresenter<NewApplicationView> {

    /**
     * This value is created once when the class loads, so every presenter instance subscribes with
     * the same key.
     */
    public static final String sessionId = UUID.randomUUID().toString();
    public final ApplicationRepository applicationRepository;
    public final TabStates tabStates;
    public final OrderInteractor2 applicationInteractor;
    public final AppContextHolder resources;
    public final OfflineSettings settings;
    /**
     * The method reference is kept in a field so that the same object is given to addListener and
     * to removeListener.
     */
    public final ApplicationRepository.Action repositoryListener = this::updateTabStates;
    public final ConnectivityListener connectivityListener = new ConnectivityListener();
    public final AddressValidator networkMonitor;
    public final Coordinator coordinator;
    public final ApplicationTabModel applicationTabModel;

    public NewApplicationPresenter(ApplicationRepository applicationRepository, ApplicationTabModel applicationTabModel,
                                   OrderInteractor2 applicationInteractor, OfflineSettings settings,
                                   AppContextHolder resources, Coordinator coordinator) {
        this.applicationRepository = applicationRepository;
        this.applicationTabModel = applicationTabModel;
        this.applicationInteractor = applicationInteractor;
        this.settings = settings;
        this.resources = resources;
        this.coordinator = coordinator;
        applicationRepository.addListener(repositoryListener);

        // All four StateModels must exist before updateTabStates runs, because it reads and writes
        // each of them.
        tabStates = new TabStates();
        tabStates.services = new StateModel();
        tabStates.config = new StateModel();
        tabStates.subscriber = new StateModel();
        tabStates.summary = new StateModel();

        // The validator wraps the order held at construction time. onDisconnected consults it to
        // decide whether to show the error.
        networkMonitor = new AddressValidator(applicationRepository.application);
        // The listener list is static, so onDestroy must remove this listener; otherwise the list
        // keeps the presenter reachable.
        NetworkMonitor.listeners.add(connectivityListener);

        // A negative answer only clears the error. A positive answer commits pref_use_offline=true
        // synchronously, clears the error, then finishes the view and completes the coordinator.
        subscribe(sessionId, new ResultListener() {
            @Override
            public void onNegative(Bundle payload) {
                tabStates.errorMessage = null;
                getViewState().showData(tabStates);
            }

            @Override
            public void onPositive(Bundle payload) {
                NewApplicationPresenter.this.settings.preferences.edit().putBoolean("pref_use_offline", true).commit();
                tabStates.errorMessage = null;
                getViewState().showData(tabStates);
                getViewState().finish();
                NewApplicationPresenter.this.coordinator.complete();
            }
        });
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        updateTabStates();
        // Pending work in the interactor is cancelled after the first states have been sent to the
        // view.
        applicationInteractor.cancelPending();
    }

    /**
     * The order of these calls matters, because each update reads the checked flag of the tab
     * before it. For example, if services is filled and config is not, config is enabled while
     * subscriber and summary are disabled.
     */
    public final void updateTabStates() {
        updateServicesState();
        updateConfigState();
        updateSubscriberState();
        updateSummaryState();

        getViewState().showData(tabStates);
    }

    private void updateServicesState() {
        tabStates.services.checked = applicationTabModel.isServicesTabFilled();
        tabStates.services.disabled = false;
    }

    private void updateConfigState() {
        tabStates.config.checked = applicationTabModel.isConfigTabFilled();
        tabStates.config.disabled = !tabStates.services.checked;
    }

    private void updateSubscriberState() {
        tabStates.subscriber.checked = applicationTabModel.isSubscriberTabFilled();
        tabStates.subscriber.disabled = !tabStates.config.checked;
    }

    private void updateSummaryState() {
        // Summary is checked only when all three earlier tabs are checked, and it is disabled
        // until subscriber is checked.
        tabStates.summary.checked = tabStates.services.checked && tabStates.config.checked && tabStates.subscriber.checked;
        tabStates.summary.disabled = !tabStates.subscriber.checked;
    }

    @Override
    public final void onDestroy() {
        NetworkMonitor.listeners.remove(connectivityListener);
        applicationRepository.removeListener(repositoryListener);
        // The order saved under "order_backup" replaces the repository's current order.
        applicationRepository.setOrder((NewApplication) applicationRepository.storage.read("order_backup"));
        super.onDestroy();
    }

    private final class ConnectivityListener implements app.connectivity.ConnectivityListener {
        @Override
        public void onDisconnected() {
            // The error is shown only when the validator accepts the order; otherwise it is
            // cleared. In both cases the view is refreshed.
            if (networkMonitor.isValid()) {
                tabStates.errorMessage = "\u041d\u0435\u0442 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f \u0441 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u043e\u043c.\n\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u0432 \u043e\u0444\u043b\u0430\u0439\u043d-\u0440\u0435\u0436\u0438\u043c?";
            } else {
                tabStates.errorMessage = null;
            }
            getViewState().showData(tabStates);
        }

        @Override
        public void onConnected() {
            tabStates.errorMessage = null;
            getViewState().showData(tabStates);
        }
    }
}

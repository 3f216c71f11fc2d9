/*
 * Loads tariff plans for one service type and id, filters them by the search text and pushes them
 * to the view as list items. It also clears options on reset. Each loadTariffs call cancels the
 * previous pending load through a token source kept on the interactor, so only the latest query
 * updates the list. The loaded plans stay in tariffPlans, which the item click listener searches
 * for the chosen plan.
 */
package com.evrevex.mobileagent.ui.feature.tariffs;

import app.ui.ErrorMessageResolver;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.ApplicationServicesInteractor;
import app.order2.TariffPlansInteractor;
import interactor.LoadTariffsFunction;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import tariffsmvp.TariffsView;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class TariffsPresenter extends BasePresenter<TariffsView> {
    public final ServiceType serviceType;
    public final int serviceId;
    public final TariffPlansInteractor tariffsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final ApplicationServicesInteractor servicesInteractor;

    /**
     * Replaced on each successful load. It is null until the first success and left unchanged when
     * a load fails.
     */
    public List<TariffPlan> tariffPlans;

    public TariffsPresenter(ServiceType serviceType, int serviceId, TariffPlansInteractor tariffsInteractor, ErrorMessageResolver errorMessageFactory, ApplicationServicesInteractor servicesInteractor) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.tariffsInteractor = tariffsInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.servicesInteractor = servicesInteractor;
    }

    /**
     * Without force, a bundle with a package offer makes the view ask for confirmation and nothing
     * else happens. With force, or with no offer, clearMiscellaneous runs and the screen closes.
     * The application's bundle must be non-null here.
     */
    public final void resetOptions(boolean force) {
        final ApplicationServicesInteractor servicesInteractor = this.servicesInteractor;
        if (!force && servicesInteractor.application.getBundle().getPackageOffer() != null) {
            getViewState().showConfirmDialog("Настройки опций по услугам будут сброшены. Продолжить?");
            return;
        }
        servicesInteractor.application.clearMiscellaneous();
        getViewState().closeScreen();
    }

    public final void loadTariffs(final String search) {
        getViewState().showLoading();
        final TariffPlansInteractor interactor = tariffsInteractor;
        // Cancelling the old source aborts a pending delay or load, and the new token guards every
        // stage of the chain below.
        interactor.cache.cancel();
        CancellationToken token = (interactor.cache = new CancellationTokenSource()).getToken();
        Task task;
        if (search.length() < 0) {
            task = Task.cancelled();
        } else {
            // An empty query loads at once, any other waits 1 s for typing to settle
            Task delayed = Task.delay(JsonStringUtils.isEmpty(search) ? 0L : 1000L, token);
            LoadTariffsFunction loadFunction = new LoadTariffsFunction(interactor, serviceType, serviceId);
            // Stages run in order: load the plans, drop packs with withoutPacks, then filter by
            // the search text. A cancelled token or a failed stage skips the rest.
            task = delayed.onSuccessTask(loadFunction, token).onSuccessTask(t -> interactor.withoutPacks(t, serviceType), token).onSuccess(t -> TariffPlansInteractor.filterEntities(search, (List) t.getResult()), token);
        }
        // continueWith runs whatever the outcome, so success, failure and cancellation are all
        // handled on the UI thread.
        task.continueWith(t -> showTariffs(t, search), Task.UI_THREAD_EXECUTOR, null);
    }

    /** The loaded (and filtered) tariff plans become the list's items; a failure shows its message. */
    public final Object showTariffs(Task task, String search) {
                TariffsPresenter presenter1 = this;
                // There are three outcomes. On failure, the list is emptied and the message
                // resolved from the task's error is shown.
                if (task.isCancelled()) {
                    // A cancelled load stops here without touching the view, leaving the list to
                    // the newer load.
                    throw new CancellationException();
                } else if (!task.isFaulted()) {
                    presenter1.tariffPlans = (List) task.getResult();
                    TariffsView tariffsView = (TariffsView) presenter1.getViewState();
                    List<TariffPlan> plans = presenter1.tariffPlans;
                    ArrayList items2 = new ArrayList();
                    // Each plan becomes an item made of its id and title; a null or empty result
                    // gives an empty list.
                    if (CollectionUtils.isNotEmpty(plans)) {
                        for (TariffPlan tariffPlan : plans) {
                            items2.add(new Item(tariffPlan.getId(), tariffPlan.getTitle()));
                        }
                    }
                    tariffsView.applyFilter(search, items2);
                    return null;
                } else {
                    ((TariffsView) presenter1.getViewState()).applyFilter(search, new ArrayList());
                    ((TariffsView) presenter1.getViewState()).showMessage(presenter1.errorMessageFactory.create(task.getError()));
                    return null;
                }
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach loads with an empty query, which skips the typing delay.
        loadTariffs("");
    }

    public interface Factory {

        /**
         * The fragment's presenter binder calls this with the service type and id from the
         * fragment arguments.
         */
        TariffsPresenter create(ServiceType serviceType, int serviceId);
    }
}

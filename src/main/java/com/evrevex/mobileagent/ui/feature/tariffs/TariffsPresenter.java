package com.evrevex.mobileagent.ui.feature.tariffs;

import app.ui.ErrorMessageResolver;

import app.task2.d_2;
import app.task2.f_2;
import bolts.Task;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.ApplicationServicesInteractor;
import app.order2.TariffPlansInteractor;
import interactor.LoadTariffsFunction;
import app.order2.ApplicationFunction;

import app.task.DispatchTask;
import app.listeners.PresenterTask;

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
     * ItemSelectListener reads this to map a clicked item back to its plan. While it is null or
     * empty, item clicks do nothing.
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
     * With force false and a package offer on the application bundle, this asks for confirmation
     * and stops. Otherwise it clears the application's miscellaneous settings and closes the
     * screen. A confirmed dialog calls back here with force true.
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

    /**
     * Shows loading first. Then it replaces the interactor's cache with a new instance and takes
     * the chain's token from it, so each call starts from a fresh cache. The search text goes to
     * the last step and to PresenterTask.
     */
    public final void loadTariffs(final String search) {
        getViewState().showLoading();
        final TariffPlansInteractor interactor = tariffsInteractor;
        interactor.cache.g();
        d_2 token = (interactor.cache = new f_2()).j();
        Task task;
        if (search.length() < 0) {
            task = Task.cancelled();
        } else {
            // An empty query loads at once, any other waits 1 s for typing to settle
            Task delayed = Task.delay(JsonStringUtils.isEmpty(search) ? 0L : 1000L, token);
            LoadTariffsFunction loadFunction = new LoadTariffsFunction(interactor, serviceType, serviceId);
            task = delayed.onSuccessTask(loadFunction, token).onSuccessTask(new DispatchTask(4, interactor, serviceType), token).onSuccess(new ApplicationFunction(4, interactor, search), token);
        }
        task.continueWith(new PresenterTask(1, this, search), Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first load uses an empty query, so it starts without the 1 s delay.
        loadTariffs("");
    }

    public interface Factory {

        TariffsPresenter create(ServiceType serviceType, int serviceId);
    }
}

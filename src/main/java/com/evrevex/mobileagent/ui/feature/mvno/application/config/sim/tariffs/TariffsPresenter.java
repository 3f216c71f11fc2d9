/*
 * Loads the tariffs for one SIM card and shows them through TariffsView. onFirstViewAttach shows
 * loading, fetches the application from the repository, then has the interactor search tariffs for
 * it and the SIM card. showTariffs runs on the UI thread for success or failure, keeps the tariffs
 * in tariffModels and sends one TariffItem per tariff.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs;

import app.ui.ErrorMessageResolver;

import bolts.Task;

import app.application.logic.TariffsInteractor;

import tariffsview.TariffsView;

import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import listitems.ListItem;
import listitems.TariffItem;

import moxy.InjectViewState;

@InjectViewState
public class TariffsPresenter extends BasePresenter<TariffsView> {

    public final TariffsInteractor interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public final SimCard simCard;

    /**
     * Read by TariffsAdapter's click handler to map a row id to a Tariff; null until a search
     * succeeds.
     */
    public List<Tariff> tariffModels;

    public TariffsPresenter(TariffsInteractor interactor, ErrorMessageResolver errorMessageFactory, SimCard simCard) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.simCard = simCard;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();

        // onSuccessTask chains the search only when fetching the application succeeded; otherwise
        // that fault passes straight to showTariffs.
        interactor.applicationInteractor.applicationRepository.getApplicationTask()
                .onSuccessTask(task -> interactor.searchTariffs(task, simCard))
                .continueWith(this::showTariffs, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The found tariffs as rows of the list, or the error's message. */
    public Void showTariffs(Task task) {
        if (task.isFaulted()) {
            getViewState().showContent();
            getViewState().showError(errorMessageFactory.create(task.getError()));
            return null;
        }
        tariffModels = (List<Tariff>) task.getResult();
        List<ListItem> items = new ArrayList<>();
        for (Tariff tariff : tariffModels) {
            items.add(new TariffItem(tariff.getId(), tariff.getName()));
        }
        getViewState().showData(items);
        getViewState().showContent();
        return null;
    }

    public interface Factory {
        TariffsPresenter create(SimCard simCard);
    }
}

package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs;

import D3.e_2;

import app.ui.ErrorMessageResolver;

import bolts.Task;

import app.application.logic.TariffsInteractor;

import tariffsview.TariffsView;

import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

/**
 * Loads the tariff list through the interactor, with this SIM card passed into the chain, and
 * drives TariffsView.
 */
@InjectViewState
public class TariffsPresenter extends BasePresenter<TariffsView> {

    public final TariffsInteractor interactor;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * The tariff id in its info decides whether picking a tariff first shows a warning.
     */
    public final SimCard simCard;

    /**
     * TariffsAdapter searches this on click. While it is null or empty, no row can be chosen.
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
        // Runs once per presenter because it sits in onFirstViewAttach.
        getViewState().showLoading();

        interactor.repository.dataSource.getTariffs()
                .onSuccessTask(new R1.a_2(13, interactor, simCard))
                .continueWith(new e_2(14, this), Task.UI_THREAD_EXECUTOR, null);
    }

    public interface Factory {
        TariffsPresenter create(SimCard simCard);
    }
}

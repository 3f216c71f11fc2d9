package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import app.ui.ErrorMessageResolver;

import simsearch.SearchType;
import app.ui.adapters.SearchView2;

import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

import interactors.SimCardSearchInteractor;

@InjectViewState
public class SimCardSearchPresenter extends BasePresenter<SearchView2> {
    public final SimCardSearchInteractor interactor;
    public List<SimCardInfo> searchResults;
    public final ErrorMessageResolver errorMessageResolver;

    public interface PresenterFactory {
        SimCardSearchPresenter create(SearchType searchType, SimCard simCard);
    }

    /**
     * The sim card and the search type are stored on the interactor; the search type goes into
     * interactor.cardInfo.
     */
    public SimCardSearchPresenter(SimCard simCard, SearchType searchType, SimCardSearchInteractor interactor, ErrorMessageResolver errorMessageResolver) {
        this.interactor = interactor;
        this.errorMessageResolver = errorMessageResolver;
        interactor.simCard = simCard;
        interactor.cardInfo = searchType;
    }
}

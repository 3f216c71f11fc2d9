/*
 * Holds one SIM card search screen's state. The constructor writes the SIM card and search type
 * into the shared interactor. onSearchResult turns a finished search task into view commands and
 * keeps the raw SimCardInfo list so SimCardItemClickListener can map a clicked row back to its
 * card.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import app.ui.ErrorMessageResolver;

import simsearch.SearchType;
import simsearch.SearchView2;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

import app.application.logic.ApplicationSimState;

@InjectViewState
public class SimCardSearchPresenter extends BasePresenter<SearchView2> {
    public final ApplicationSimState interactor;
    public List<SimCardInfo> searchResults;
    public final ErrorMessageResolver errorMessageResolver;

    public interface PresenterFactory {
        SimCardSearchPresenter create(SearchType searchType, SimCard simCard);
    }

    public SimCardSearchPresenter(SimCard simCard, SearchType searchType, ApplicationSimState interactor, ErrorMessageResolver errorMessageResolver) {
        this.interactor = interactor;
        this.errorMessageResolver = errorMessageResolver;
        interactor.simCard = simCard;
        // The search type is stored in the interactor's cardInfo field.
        interactor.cardInfo = searchType;
    }

    /** Shows the found cards for the query, or the search's error. */
    public final Void onSearchResult(Task task, String query) {
        // Throwing makes the continuation end as cancelled, so a search superseded by a newer one
        // never reaches the view.
        if (task.isCancelled()) {
            throw new CancellationException();
        } else if (!task.isFaulted()) {
            // The stored list is replaced only on success; a null or empty result shows an empty
            // list.
            searchResults = (List) task.getResult();
            SearchView2 searchView = getViewState();
            List<SimCardInfo> results = searchResults;
            ArrayList items = new ArrayList();
            if (CollectionUtils.isNotEmpty(results)) {
                for (SimCardInfo simCardInfo : results) {
                    // Each row keeps the card's id as its item id, for example a card with id "a"
                    // and value "v" becomes Item("a", "v"), which is the id the click listener
                    // matches on.
                    items.add(new Item(simCardInfo.getId(), simCardInfo.getValue()));
                }
            }
            searchView.showResults(query, items);
            return null;
        } else {
            // On failure the list is cleared first, then the resolver's message for the error is
            // shown.
            getViewState().showResults(query, new ArrayList());
            getViewState().showMessage(errorMessageResolver.create(task.getError()));
            return null;
        }
    }
}

/*
 * Runs a tariff search screen. The constructor binds the SearchController to the TariffFilter
 * source, onFirstViewAttach searches with an empty query, and the fragment's watcher runs each
 * later query. showResult runs on the UI thread. It stores the raw tariffs for
 * ServiceItemClickListener and converts them to rows with a formatted price, or reports the error.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentSearchView2;

import app.listeners.TariffFilter;


import app.order2.SearchController;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;
import app.ui.DisplayFormats;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

@InjectViewState
public class ServiceEntitiesPresenter extends BasePresenter<EquipmentSearchView2> {

    public final ErrorMessageResolver errorMessageFactory;
    public final SearchController<SearchGuaranteeEquipmentRequest.Tariff> searchInteractor;
    /**
     * Overwritten only on success and null before the first successful search. Taps are resolved
     * against it.
     */
    public List<SearchGuaranteeEquipmentRequest.Tariff> tariffList;

    public ServiceEntitiesPresenter(
            final TariffFilter searchProvider,
            SearchController searchController,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.searchInteractor = searchController;
        this.errorMessageFactory = errorMessageFactory;
        // The factory hands over a blank controller, so the source has to be set before the first
        // search in onFirstViewAttach.
        searchController.source = searchProvider;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        searchInteractor.searchWithDebounce("").continueWith(t -> showResult(t, ""), Task.UI_THREAD_EXECUTOR, null);
    }

    public interface Factory {
        ServiceEntitiesPresenter create(final TariffFilter searchProvider);
    }

    /** The guarantee tariffs as rows (name and price), or the error. */
    public final Object showResult(Task task, String query) {
        ServiceEntitiesPresenter serviceEntitiesPresenter = this;
        if (task.isCancelled()) {
            // Bolts turns this exception into a cancelled continuation task, leaving the view
            // unchanged.
            throw new CancellationException();
        }
        if (!task.isFaulted()) {
            serviceEntitiesPresenter.tariffList = (List) task.getResult();
            EquipmentSearchView2 viewState = serviceEntitiesPresenter.getViewState();
            List list = serviceEntitiesPresenter.tariffList;
            ArrayList arrayList = new ArrayList();
            // A null or empty list still reaches showData, as an empty row list.
            if (CollectionUtils.isNotEmpty(list)) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SearchGuaranteeEquipmentRequest.Tariff tariff = (SearchGuaranteeEquipmentRequest.Tariff) it.next();
                    // ServiceItemClickListener matches getTariffId against item.getId(), so the
                    // tariff id must be what the Item reports as its id.
                    String id2 = tariff.getTariffId();
                    String name = tariff.getTariffName();
                    String copecks = null;
                    // A non-zero cost takes priority over the fee. For example, cost 1200 with fee
                    // 500 formats 1200 with formatKopecksLong. Cost null or 0 with fee 500 formats
                    // 500 with formatRublesPerMonthLong. If both are null or 0, the price field
                    // stays null.
                    if (tariff.getCost() != null && tariff.getCost().longValue() != 0) {
                        copecks = DisplayFormats.formatKopecksLong(tariff.getCost().longValue());
                    } else if (tariff.getFee() != null && tariff.getFee().longValue() != 0) {
                        copecks = DisplayFormats.formatRublesPerMonthLong(tariff.getFee().longValue());
                    }
                    arrayList.add(new Item(id2, name, copecks));
                }
            }
            viewState.showData(query, arrayList);
        } else {
            serviceEntitiesPresenter.getViewState().showError();
            serviceEntitiesPresenter.getViewState().showErrorMessage(serviceEntitiesPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}

/*
 * Drives directory searches for SearchFragment. The constructor picks a search source from the
 * search source and search type, using parts of the address, and installs it on the injected
 * SearchController. search checks the source's minimum length, shows progress and calls
 * searchWithDebounce, and showResults turns its result into id-title rows for the view. The latest
 * results stay in searchResults, which SearchItemClickHandler reads to resolve taps. The first
 * view attach searches for the empty query.
 */
package com.evrevex.mobileagent.ui.feature.search;

import app.order2.CitiesSearchSource;
import app.order2.CitySearchFilter;
import app.order2.DirectoryEntityFilter;
import app.order2.DirectoryEntityFilter2;
import app.order2.DirectorySearchHolder;
import app.order2.DirectorySearchSource;
import order.HousesSearchSource;
import order.OrgRegionsSearchSource;
import app.order2.SearchController;
import app.order2.StreetFilter;
import order.StreetsSearchSource;

import app.repository.RegionRepository;

import app.ui.item.IdTitlePair;


import app.ui.Scenario;

import lookup.SearchMvpView;
import search.SearchSource;
import search.SearchType;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class SearchPresenter extends BasePresenter<SearchMvpView> {
    public final SearchController<DirectoryEntity> searchInteractor;

    /**
     * Results of the last completed search, or null before any search and after a failed one.
     * SearchItemClickHandler reads it to map a tapped id back to an entity.
     */
    public List<DirectoryEntity> searchResults;

    public interface SearchPresenterFactory {
        SearchPresenter create(
                SearchType searchType,
                SearchSource searchSource,
                Address address,
                Scenario scenario
        );
    }

    public SearchPresenter(
            SearchType searchType,
            SearchSource searchSource,
            Address address,
            Scenario scenario,

            RegionRepository regionRepository,

            SearchController<DirectoryEntity> interactor
    ) {
        searchInteractor = interactor;

        DirectorySearchHolder holder =
                new DirectorySearchHolder(regionRepository, address);

        // Stays in force when the address lacks the region, city or street a source needs, and for
        // FLAT and POSTCODE, which get no dedicated source.
        final app.order2.SearchSource defaultSource = holder.emptySource;
        app.order2.SearchSource source = defaultSource;

        // ALTERNATIVE accepts REGION, CITY and STREET; any other type throws.
        if (searchSource == SearchSource.ALTERNATIVE) {
            if (searchType == SearchType.REGION) {
                source = new DirectoryEntityFilter(holder);
            } else if (searchType == SearchType.CITY) {
                String country = address.getCountry();
                Region region = address.getRegion();
                if (region != null) {
                    // This branch reads the region id through getRegionId, while the default
                    // branch below passes the region's id field.
                    source = new CitySearchFilter(holder, country, region.getRegionId());
                }
            } else if (searchType == SearchType.STREET) {
                String country = address.getCountry();
                Region region = address.getRegion();
                City city = address.getCity();
                if (region != null && city != null) {
                    source = new StreetFilter(holder, country, region.getRegionId(), city);
                }
            } else {
                throw new IllegalArgumentException("Unsupported SearchType = " + searchType);
            }
        } else if (searchSource == SearchSource.CONNECTION) {
            if (searchType == SearchType.REGION) {
                source = new DirectoryEntityFilter2(holder);
            } else {
                throw new IllegalArgumentException("Unsupported SearchType = " + searchType);
            }
        } else {
            // In the default branch, REGION and ORG_REGION need no address parts, CITY needs a
            // region, STREET a region and city, and HOUSE a region and street. FLAT and POSTCODE
            // keep the empty source, and anything else throws.
            if (searchType == SearchType.REGION) {
                source = new DirectorySearchSource(holder, scenario);
            } else if (searchType == SearchType.CITY) {
                Region region = address.getRegion();
                if (region != null) {
                    source = new CitiesSearchSource(holder, region.id);
                }
            } else if (searchType == SearchType.STREET) {
                Region region = address.getRegion();
                City city = address.getCity();
                if (region != null && city != null) {
                    source = new StreetsSearchSource(holder, region, city);
                }
            } else if (searchType == SearchType.HOUSE) {
                Region region = address.getRegion();
                Street street = address.getStreet();
                if (region != null && street != null) {
                    source = new HousesSearchSource(holder, region, street);
                }
            } else if (searchType == SearchType.ORG_REGION) {
                source = new OrgRegionsSearchSource(holder);
            } else if (searchType != SearchType.FLAT && searchType != SearchType.POSTCODE) {
                throw new IllegalArgumentException("Unsupported SearchType = " + searchType);
            }
        }

        // The controller is changed here, so each presenter needs its own SearchController, as
        // SearchPresenterProvider creates.
        interactor.source = source;
    }

    /**
     * A negative minimum length disables searching entirely. Shorter queries are dropped without
     * showing progress. Example: with a minimum of 3, "ab" is ignored and "abc" starts a search.
     * The result callback runs on Task.UI_THREAD_EXECUTOR.
     */
    public final void search(final String query) {
        SearchController<DirectoryEntity> interactor = searchInteractor;
        if (interactor.source.minSearchLength() < 0 || query.length() < interactor.source.minSearchLength()) {
            return;
        }

        getViewState().showProgress();
        interactor.searchWithDebounce(query).continueWith(task -> showResults(task, query), bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows the results of the latest search; a search cut short by a newer one shows nothing.
     */
    public final Void showResults(bolts.Task<List<DirectoryEntity>> task, String query) {
        // Progress stays visible on cancel, because the newer search that cut this one short
        // showed it and will hide it.
        if (task.isCancelled()) {
            return null;
        }
        getViewState().hideProgress();
        // A failed search clears searchResults and passes an empty list to setSuggestions.
        searchResults = task.isFaulted() ? null : task.getResult();
        List<IdTitlePair> items = new ArrayList<>();
        if (searchResults != null) {
            for (DirectoryEntity entity : searchResults) {
                items.add(new IdTitlePair(entity.getEntityId(), entity.getEntityName()));
            }
        }
        getViewState().setSuggestions(query, items);
        return null;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The empty query passes the length check only when the source's minimum is zero. With a
        // minimum of 2, nothing is searched until the user types.
        search("");
    }

}

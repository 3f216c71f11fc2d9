/*
 * Builds SearchPresenter instances for the fragment. Each call fetches the RegionRepository from
 * the delegate factory's provider and creates a fresh SearchController, which the presenter's
 * constructor then configures with its own search source.
 */
package com.evrevex.mobileagent.ui.feature.search;

import app.order2.SearchController;

import app.repository.RegionRepository;

import app.ui.Scenario;

import lookup.SearchDelegateFactory;
import search.SearchSource;
import search.SearchType;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.DirectoryEntity;

public final class SearchPresenterProvider implements SearchPresenter.SearchPresenterFactory {
    public final SearchDelegateFactory delegateFactory;

    public SearchPresenterProvider(SearchDelegateFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final SearchPresenter create(
            SearchType searchType,
            SearchSource searchSource,
            Address address,
            Scenario scenario
    ) {
        RegionRepository regionRepository = delegateFactory.regionRepositoryProvider.get();
        // A new controller per presenter, because the presenter constructor overwrites the
        // controller's source.
        SearchController<DirectoryEntity> interactor = new SearchController<>();
        return new SearchPresenter(
                searchType,
                searchSource,
                address,
                scenario,
                regionRepository,
                interactor
        );
    }
}

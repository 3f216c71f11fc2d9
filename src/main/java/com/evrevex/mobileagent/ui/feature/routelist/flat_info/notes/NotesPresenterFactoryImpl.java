/*
 * Builds NotesPresenter instances: each create call takes a route-list repository, a comments
 * loader and an error resolver from the providers in the wrapped NotesPresenterFactory, and
 * combines them with the screen's house id, flat number and flat id.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes;

import app.ui.ErrorMessageResolver;
import notes.NotesPresenterFactory;
import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;

public final class NotesPresenterFactoryImpl implements NotesPresenter.NotesPresenterFactory {

    private final NotesPresenterFactory dependencies;

    public NotesPresenterFactoryImpl(NotesPresenterFactory delegateFactory) {
        this.dependencies = delegateFactory;
    }

    @Override
    public NotesPresenter create(String houseId, String flat, String flatId) {
        // The providers are queried on every create call, not once in the constructor.
        RouteListHouseRepository routeListInteractor =
                (RouteListHouseRepository) dependencies.routeListInteractorProvider.get();
        HouseCommentsLoader commentsInteractor = (HouseCommentsLoader) dependencies.commentsInteractorProvider.get();
        ErrorMessageResolver errorMessageFactory = dependencies.errorMessageFactoryProvider.get();

        return new NotesPresenter(routeListInteractor, commentsInteractor, errorMessageFactory, houseId, flat,
                flatId);
    }
}

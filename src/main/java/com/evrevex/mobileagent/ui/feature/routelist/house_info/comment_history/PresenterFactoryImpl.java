/*
 * Creates presenters for the comment history screen. Each create call takes repository, loader and
 * error-resolver instances from the dependency providers and pairs them with the given house and
 * group ids.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history;

import app.ui.ErrorMessageResolver;

import routelist.housecomments.HouseCommentHistoryDependencies;

import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;

public final class PresenterFactoryImpl implements HouseCommentHistoryPresenter.PresenterFactory {

    public final HouseCommentHistoryDependencies providers;

    public PresenterFactoryImpl(HouseCommentHistoryDependencies delegateFactory) {
        this.providers = delegateFactory;
    }

    @Override
    public HouseCommentHistoryPresenter create(String houseId, Integer houseGroupId) {
        // The casts narrow the providers' results to the types that the presenter constructor
        // requires.
        RouteListHouseRepository routeListInteractor = (RouteListHouseRepository) providers.routeListInteractor.get();
        HouseCommentsLoader commentsInteractor = (HouseCommentsLoader) providers.commentsInteractor.get();
        ErrorMessageResolver errorMessageFactory = providers.errorMessageFactory.get();
        return new HouseCommentHistoryPresenter(
                routeListInteractor,
                commentsInteractor,
                errorMessageFactory,
                houseId,
                houseGroupId
        );
    }
}

/*
 * Builds a CommentHistoryPresenter for a given house id, flat number and flat id. On each create
 * call it takes the route list repository, the comments loader and the error message resolver from
 * the provider holder.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history;

import android.content.Context;

import app.ui.ErrorMessageResolver;
import app.comments.CommentHistoryProviders;
import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;

public final class CommentHistoryPresenterFactoryImpl implements CommentHistoryPresenter.CommentHistoryPresenterFactory {

    public final CommentHistoryProviders delegateFactory;

    public CommentHistoryPresenterFactoryImpl(CommentHistoryProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final CommentHistoryPresenter create(String houseId, String flatNumber, String flatId) {
        CommentHistoryProviders providers = delegateFactory;
        // Each call asks the providers anew, so whether presenters share these objects depends on
        // how those providers are scoped.
        RouteListHouseRepository routeListInteractor = (RouteListHouseRepository) providers.routeListInteractorProvider.get();
        HouseCommentsLoader commentsInteractor = (HouseCommentsLoader) providers.commentsInteractorProvider.get();
        Context context = (Context) providers.contextProvider.get();
        ErrorMessageResolver errorMessageResolver = providers.errorMessageFactoryProvider.get();
        return new CommentHistoryPresenter(
                routeListInteractor,
                commentsInteractor,
                errorMessageResolver,
                houseId, flatNumber, flatId);
    }
}

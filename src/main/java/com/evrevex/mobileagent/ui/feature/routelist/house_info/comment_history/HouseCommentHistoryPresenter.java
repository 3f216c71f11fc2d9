package com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history;

import app.presenter.PresenterTaskContinuation;

import app.ui.ErrorMessageResolver;

import routelist.housecomments.HouseCommentHistoryLoader;
import routelist.housecomments.HouseCommentHistoryView;

import cache.CachePolicy;

import app.task2.Executors2;
import bolts.Task;

import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;

import app.routelist7.RouteListManager;

import housecard.ResultMapper;

import com.evrevex.mobileagent.net.entity.routelist.GetHouseCommentsRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import moxy.InjectViewState;

/**
 * Loads house info and the comment history for one house, or for a group when houseGroupId is
 * non-null.
 */
@InjectViewState
public class HouseCommentHistoryPresenter extends BasePresenter<HouseCommentHistoryView> {

    public final RouteListHouseRepository routeListInteractor;
    public final HouseCommentsLoader commentsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final String houseId;
    public final Integer houseGroupId;
    public final SimpleDateFormat dateFormat;

    public ArrayList comments;

    public HouseCommentHistoryPresenter(RouteListHouseRepository routeListInteractor,
                                        HouseCommentsLoader commentsInteractor,
                                        ErrorMessageResolver errorMessageFactory,
                                        String houseId,
                                        Integer houseGroupId) {
        this.routeListInteractor = routeListInteractor;
        this.commentsInteractor = commentsInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.houseId = houseId;
        this.houseGroupId = houseGroupId;
        // Timestamps use two-digit day and month, a four-digit year and 24-hour time, in the
        // device's default locale.
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Only the first attach scrolls to the top; reloads triggered from the view do not.
        loadComments(true, true);
    }

    /**
     * Starts two independent requests, house info and comments. Each reports back separately on
     * the UI executor, so they may complete in either order.
     */
    public void loadComments(final boolean pullToRefresh, final boolean scrollToTop) {
        getViewState().showRefreshing(true);

        Executors2.MainThreadExecutor uiExecutor = Task.UI_THREAD_EXECUTOR;
        routeListInteractor.getHouseInfo(houseId, false)
                .subscribe(new PresenterTaskContinuation(8, this), uiExecutor, null);

        Task commentsTask;
        // Without a group id the comments are fetched by house id. The group request carries a
        // null house id and only the group id.
        if (houseGroupId == null) {
            commentsTask = commentsInteractor.getHouseComments(houseId, false);
        } else {
            RouteListManager routeListManager = commentsInteractor.routeListManager;
            GetHouseCommentsRequest request = new GetHouseCommentsRequest(null, houseGroupId);
            CachePolicy cachePolicy = CachePolicy.from(false);
            commentsTask = routeListManager.api.send(request, cachePolicy).onSuccess(new ResultMapper(29));
        }
        // scrollToTop is forwarded to the result handler.
        commentsTask.subscribe(new HouseCommentHistoryLoader(this, scrollToTop, 0), uiExecutor, null);
    }

    /**
     * Lets the ids come from the fragment arguments while the other dependencies come from the app
     * component.
     */
    public interface PresenterFactory {
        HouseCommentHistoryPresenter create(String houseId, Integer houseGroupId);
    }
}

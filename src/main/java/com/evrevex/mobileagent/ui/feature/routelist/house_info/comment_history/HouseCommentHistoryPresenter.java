/*
 * Loads the details and comments of a house or house group, turns the comments into list rows and
 * tells the view what to show. loadComments starts two independent tasks, one for house info and
 * one for comments, and both continue on the UI thread. House info goes to onHouseInfoLoaded, and
 * comments go to a HouseCommentHistoryLoader built with this presenter. The houseGroupId field
 * picks between single-house and group requests here and in the send listener, whose task ends in
 * onCommentSent and so triggers a new load.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history;

import app.comments.CommentsLoadCallback;
import routelist.housecomments.HouseCommentHistoryLoader;
import app.ui.item.GenericValueItem;

import app.ui.ErrorMessageResolver;

import routelist.housecomments.HouseCommentHistoryView;

import cache.CachePolicy;

import java.util.concurrent.Executor;
import bolts.Task;

import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;

import app.routelist7.RouteListManager;

import routelist.housecomments.HouseCardDetailsViewState;
import routelist.housecomments.HouseComment2;

import com.evrevex.mobileagent.net.entity.routelist.GetHouseCommentsRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import moxy.InjectViewState;

@InjectViewState
public class HouseCommentHistoryPresenter extends BasePresenter<HouseCommentHistoryView> {

    public final RouteListHouseRepository routeListInteractor;
    public final HouseCommentsLoader commentsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final String houseId;
    public final Integer houseGroupId;
    /**
     * Dates are shown as day.month.year hours:minutes, with the device's default locale.
     */
    public final SimpleDateFormat dateFormat;

    /**
     * The last row list passed to the view; replaced on each successful load.
     */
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
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach loads and scrolls to the top; later reloads come from the view or from
        // onCommentSent.
        loadComments(true, true);
    }

    public void loadComments(final boolean pullToRefresh, final boolean scrollToTop) {
        // onCommentsLoaded turns refreshing off again on both success and error.
        getViewState().showRefreshing(true);

        Executor uiExecutor = Task.UI_THREAD_EXECUTOR;
        // House info and comments load in parallel, and neither waits for the other, so the header
        // can arrive before or after the list.
        routeListInteractor.getHouseInfo(houseId, false)
                .continueWith(this::onHouseInfoLoaded, uiExecutor, null);

        Task commentsTask;
        if (houseGroupId == null) {
            commentsTask = commentsInteractor.getHouseComments(houseId, false);
        } else {
            RouteListManager routeListManager = commentsInteractor.getRepository();
            // In group mode the request carries only the group id, no house id, and the response's
            // inner result becomes the task's comment list.
            GetHouseCommentsRequest request = new GetHouseCommentsRequest(null, houseGroupId);
            CachePolicy cachePolicy = CachePolicy.of(false);
            commentsTask = routeListManager.provider.load(request, cachePolicy).onSuccess(loaded -> ((GetHouseCommentsRequest.Response) loaded.getResult()).getResult());
        }
        // Both branches yield a task whose result is the comment list; scrollToTop is passed along
        // to the loader.
        commentsTask.continueWith(new HouseCommentHistoryLoader(this, scrollToTop, 0), uiExecutor, null);
    }

    /** The house's (or the group's) header: the address or the group's name; input while in process. */
    public Object onHouseInfoLoaded(Task task) {
        if (!task.isFaulted()) {
            HouseInfo houseInfo = (HouseInfo) task.getResult();
            // With a group, the header shows the group's name, else the house's full address.
            String text = houseGroupId != null ? houseInfo.getPrivateSectorGroupName() : houseInfo.getAddress().getFullAddress();
            // The input is enabled only when the flat status is IN_PROCESS; a faulted task leaves
            // the header unchanged.
            getViewState().showHouseInfo(new HouseCardDetailsViewState(text, houseInfo.getFlatStatus() == Status.IN_PROCESS));
        }
        return null;
    }

    /** The loaded comments, newest first, as rows. */
    public Object onCommentsLoaded(Task task, boolean scrollToTop) {
            HouseCommentHistoryPresenter presenter = this;
            presenter.getViewState().showRefreshing(false);
            if (!task.isFaulted()) {
                List comments = (List) task.getResult();
                ArrayList items = new ArrayList();
                if (CollectionUtils.isNotEmpty(comments)) {
                    // Sorts the list returned by the task in place, using
                    // CommentsLoadCallback.newestFirst as the comparator.
                    Collections.sort(comments, CommentsLoadCallback::newestFirst);
                    Iterator it = comments.iterator();
                    while (it.hasNext()) {
                        Comment comment = (Comment) it.next();
                        HouseComment2 item = new HouseComment2();
                        item.author = comment.getFio();
                        item.text = comment.getComment();
                        // The date is boxed into a Long, which DateFormat.format treats as epoch
                        // milliseconds.
                        item.date = presenter.dateFormat.format(Long.valueOf(comment.getDate()));
                        items.add(new GenericValueItem(1, item));
                    }
                }
                // An empty or null result still yields an empty row list, so the view drops the
                // old rows instead of keeping them.
                presenter.comments = items;
                presenter.getViewState().showData(presenter.comments);
                if (scrollToTop) {
                    presenter.getViewState().scrollToTop();
                }
            } else {
                presenter.getViewState().showError();
                // On error the error state is set and a user message is resolved from
                // task.getError().
                presenter.getViewState().showErrorMessage(presenter.errorMessageFactory.create(task.getError()));
            }
            return null;
    }

    /** After a send: the input is cleared and the comments reload. */
    public Object onCommentSent(Task task) {
            HouseCommentHistoryPresenter houseCommentHistoryPresenter = this;
            // The blocking progress that the send listener showed is hidden first, on both paths.
            houseCommentHistoryPresenter.getViewState().showCommonLoading(false);
            if (!task.isFaulted()) {
                // On this path the input is cleared and comments reloaded even when task.getResult()
                // is false; the false result only adds a message.
                houseCommentHistoryPresenter.getViewState().clearInput();
                houseCommentHistoryPresenter.loadComments(true, true);
                if (!((Boolean) task.getResult())) {
                    houseCommentHistoryPresenter.getViewState().showMessage(new Message("При отправке комментария произошла ошибка"));
                }
            } else {
                houseCommentHistoryPresenter.getViewState().showErrorMessage(houseCommentHistoryPresenter.errorMessageFactory.create(task.getError()));
            }
            return null;
    }

    /**
     * Implemented by PresenterFactoryImpl and called by the fragment's presenter binder with the
     * ids from the fragment's arguments.
     */
    public interface PresenterFactory {
        HouseCommentHistoryPresenter create(String houseId, Integer houseGroupId);
    }
}

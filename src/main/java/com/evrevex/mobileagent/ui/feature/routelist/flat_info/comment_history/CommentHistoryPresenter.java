/*
 * Loads and refreshes a flat's comment history and the house address, and handles the result of
 * sending a comment. loadComments starts two independent tasks, one for the house info and one for
 * the flat comments; their continuations run on the UI thread and report to the view state.
 * onCommentSent is chained by SendCommentClickListener and clears the input and reloads after a
 * successful send. flatId is the only field that changes, and it survives recreation through
 * saveState and restoreState.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history;

import app.ui.ErrorMessageResolver;
import app.comments.CommentHistoryView;
import app.comments.CommentsLoadCallback;
import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;
import app.task.LifecycleComponent;

import android.os.Bundle;

import bolts.Task;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.PluralUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import moxy.InjectViewState;

@InjectViewState
public class CommentHistoryPresenter extends BasePresenter<CommentHistoryView> implements LifecycleComponent {

    public final RouteListHouseRepository routeListInteractor;
    public final HouseCommentsLoader commentsInteractor;
    public final ErrorMessageResolver context;
    public final String houseId;
    public final String flatNumber;
    /**
     * Not final because restoreState can overwrite it. It may be null, and sending then falls back
     * to the house id and flat number.
     */
    public String flatId;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

    public ArrayList comments;

    public interface CommentHistoryPresenterFactory {
        CommentHistoryPresenter create(String houseId, String flatNumber, String flatId);
    }

    public CommentHistoryPresenter(RouteListHouseRepository routeListInteractor,
                                   HouseCommentsLoader commentsInteractor,
                                   ErrorMessageResolver context,
                                   String houseId,
                                   String flatNumber,
                                   String flatId) {
        this.routeListInteractor = routeListInteractor;
        this.commentsInteractor = commentsInteractor;
        this.context = context;
        this.houseId = houseId;
        this.flatNumber = flatNumber;
        this.flatId = flatId;
    }

    @Override
    public final void restoreState(Bundle bundle) {
        if (bundle != null) {
            flatId = bundle.getString("flat_id");
        }
    }

    @Override
    public final void saveState(Bundle bundle) {
        bundle.putString("flat_id", flatId);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The first attach shows the full progress view instead of the refresh indicator, gives
        // the loader true as its first flag, and passes scrollToTop true to the comments callback.
        loadComments(false, true);
    }

    public final void loadComments(boolean forceUpdate, final boolean scrollToTop) {
        // forceUpdate picks the indicator: the refresh spinner when true, the full progress view
        // when false.
        if (forceUpdate) {
            getViewState().showRefreshing(true);
        } else {
            getViewState().showProgress();
        }

        // загружаем адрес
        routeListInteractor.getHouseInfo(houseId, false)
                .continueWith(this::onHouseInfoLoaded, Task.UI_THREAD_EXECUTOR, null);

        // загружаем комментарии
        long houseIdLong = PluralUtils.parseLong(houseId);
        // The loader receives the negation of forceUpdate. This request runs alongside the house
        // info request, so either result may reach the view first.
        commentsInteractor.getFlatComments(!forceUpdate, houseIdLong, flatId, flatNumber)
                .continueWith(new CommentsLoadCallback(this, forceUpdate, scrollToTop), Task.UI_THREAD_EXECUTOR, null);
    }

    /** The house's address with the flat, once loaded (HouseInfoCallback 1 is in no file). */
    public final Object onHouseInfoLoaded(Task task) {
        HouseInfo info = (HouseInfo) task.getResult();
        // The address is shown only for a task that did not fault and has a non-null info and
        // address; otherwise the view keeps its previous text.
        if (!task.isFaulted() && info != null && info.getAddress() != null) {
            getViewState().showHouseInfo(info.getAddress().getFullAddress(flatNumber));
        }
        return null;
    }

    /**
     * A sent or locally kept comment (CommentSentCallback 2 is in no file): the loading ends, the
     * input is cleared and the list reloads to the top; a failure shows its message.
     */
    public final Object onCommentSent(Task task) {
        getViewState().showCommonLoading(false);
        // On failure the input text is left in place and no reload happens; the resolver turns the
        // error into the message shown.
        if (task.isFaulted()) {
            getViewState().showErrorMessage(context.create(task.getError()));
            return null;
        }
        getViewState().clearInput();
        loadComments(true, true);
        return null;
    }
}

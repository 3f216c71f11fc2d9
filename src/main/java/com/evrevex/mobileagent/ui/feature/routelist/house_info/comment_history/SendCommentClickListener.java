/*
 * Sends the text typed into the fragment's input as a new comment when the send button is tapped.
 * The listener reads the presenter's ids and loader directly and takes one of three paths: a local
 * insert for a house in offline mode, a network request for a house, or a network request for a
 * group. The resulting Boolean task goes to the presenter's onCommentSent on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history;

import android.view.View;

import java.util.concurrent.Executor;
import bolts.Task;

import app.concurrent.ThreadPools;

import app.dao.FlatRepository;
import app.dao.HouseCommentInsertCallable;

import app.routelist6.HouseCommentsLoader;

import app.routelist7.PageRefreshAction;
import app.routelist7.PageTaskAction;
import app.routelist7.RouteListManager;

import com.evrevex.mobileagent.net.entity.routelist.CreateHouseCommentRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.concurrent.ThreadPoolExecutor;

public final class SendCommentClickListener implements View.OnClickListener {

    public final HouseCommentHistoryFragment fragment;

    public SendCommentClickListener(HouseCommentHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden even when the text turns out to be empty.
        ViewUtils.hideKeyboard(fragment.getActivity());
        HouseCommentHistoryPresenter presenter = fragment.presenter;
        String text = fragment.messageInput.getText().toString();
        // Empty input does nothing more: no progress is shown and nothing is sent.
        if (JsonStringUtils.isEmpty(text)) {
            return;
        }
        // onCommentSent hides this progress again, whether the task succeeds or fails.
        presenter.getViewState().showCommonLoading(true);
        Integer houseGroupId = presenter.houseGroupId;
        HouseCommentsLoader commentsInteractor = presenter.commentsInteractor;
        Task sendTask;
        if (houseGroupId == null) {
            String houseId = presenter.houseId;
            RouteListManager routeListManager = commentsInteractor.getRepository();
            if (routeListManager.settings.isOfflineModeEnabled()) {
                // Stored locally instead of being sent
                long parsedHouseId = Long.parseLong(houseId);
                FlatRepository flatRepository = routeListManager.houseCardStore;
                Task insertTask = Task.call(new HouseCommentInsertCallable(parsedHouseId, flatRepository, text), ThreadPools.singleExecutor);
                // the store is read again, as after a flat comment kept offline
                sendTask = insertTask.onSuccess(inserted -> {
                    flatRepository.refresh();
                    return inserted.getResult();
                });
            } else {
                CreateHouseCommentRequest request = new CreateHouseCommentRequest(houseId, text);
                // The task's result becomes the response's isSuccess flag, which onCommentSent
                // checks to decide whether to show the error message.
                Task requestTask = routeListManager.provider.load(request, null).onSuccess(sent -> ((CreateHouseCommentRequest.Response) sent.getResult()).getResult().isSuccess());
                PageRefreshAction refreshAction = new PageRefreshAction(routeListManager, 1);
                ThreadPoolExecutor defaultExecutor = ThreadPools.networkExecutor;
                Executor uiExecutor = Task.UI_THREAD_EXECUTOR;
                // The page refresh runs on the UI thread only after a successful request; a
                // faulted request skips it and goes straight to onCommentSent.
                sendTask = requestTask.onSuccess(sent -> {
                    refreshAction.invoke();
                    return sent.getResult();
                }, uiExecutor);
            }
        } else {
            RouteListManager routeListManager = commentsInteractor.getRepository();
            // Group comments carry no house id and are sent over the network whether or not
            // offline mode is on.
            CreateHouseCommentRequest request = new CreateHouseCommentRequest(null, houseGroupId, text);
            Task requestTask = routeListManager.provider.load(request, null).onSuccess(sent -> ((CreateHouseCommentRequest.Response) sent.getResult()).getResult().isSuccess());
            // After a successful group send, a PageTaskAction runs in place of the
            // PageRefreshAction used on the house path.
            PageTaskAction taskAction = new PageTaskAction(routeListManager, 1);
            ThreadPoolExecutor defaultExecutor = ThreadPools.networkExecutor;
            Executor uiExecutor = Task.UI_THREAD_EXECUTOR;
            sendTask = requestTask.onSuccess(sent -> {
                taskAction.invoke();
                return sent.getResult();
            }, uiExecutor);
        }
        sendTask.continueWith(presenter::onCommentSent, Task.UI_THREAD_EXECUTOR, null);
    }
}

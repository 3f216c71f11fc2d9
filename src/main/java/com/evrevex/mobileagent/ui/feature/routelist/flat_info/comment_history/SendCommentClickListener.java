/*
 * Sends the typed comment when the send button is clicked, reading the fragment's input and the
 * presenter's ids directly. In offline mode the comment is inserted into the local flat store on a
 * single-thread executor, and the store is then refreshed. Otherwise a CreateFlatCommentRequest
 * goes through the repository's provider. Either way the resulting task ends in the presenter's
 * onCommentSent on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history;

import app.concurrent.ThreadPools;
import app.dao.FlatCommentInsertCallable;
import app.dao.FlatRepository;
import app.routelist7.RouteListManager;

import android.view.View;

import bolts.Task;

import com.evrevex.mobileagent.net.entity.routelist.CreateFlatCommentRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;


public final class SendCommentClickListener implements View.OnClickListener {

    public final CommentHistoryFragment fragment;

    public SendCommentClickListener(CommentHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CommentHistoryFragment fragment = this.fragment;
        ViewUtils.hideKeyboard(fragment.getActivity());
        CommentHistoryPresenter presenter = fragment.presenter;
        String comment = fragment.commentInput.getText().toString();
        // When JsonStringUtils.isEmpty accepts the text, the click ends here, after the keyboard
        // is hidden but before any loading is shown.
        if (JsonStringUtils.isEmpty(comment)) {
            return;
        }
        presenter.getViewState().showCommonLoading(true);
        String flatId = presenter.flatId;
        RouteListManager repository = presenter.commentsInteractor.getRepository();
        boolean offline = repository.settings.isOfflineModeEnabled();
        String houseId = presenter.houseId;
        String flatNumber = presenter.flatNumber;
        Task task;
        if (offline) {
            // the comment is stored through the local dao instead of being sent
            long houseIdValue = Long.parseLong(houseId);
            FlatRepository dao = repository.houseCardStore;
            Task insertTask = Task.call(new FlatCommentInsertCallable(dao, houseIdValue, flatNumber, comment), ThreadPools.singleExecutor);
            // the store is read again, as after a flat state kept offline
            task = insertTask.onSuccess(inserted -> {
                dao.refresh();
                return inserted.getResult();
            });
        } else {
            CreateFlatCommentRequest request = new CreateFlatCommentRequest();
            // A known flat id identifies the flat on its own; without it the request names the
            // house id and flat number instead.
            if (flatId != null) {
                request.setFlatId(flatId);
            } else {
                request.setHouseId(houseId);
                request.setFlat(flatNumber);
            }
            request.setComment(comment);
            // A failed load skips onSuccess, so the fault reaches onCommentSent, which shows the
            // error message.
            task = repository.provider.load(request, null).onSuccess(sent -> ((CreateFlatCommentRequest.Response) sent.getResult()).getResult());
        }
        task.continueWith(presenter::onCommentSent, Task.UI_THREAD_EXECUTOR, null);
    }
}

package com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history;

import callbacks.CommentSentCallback;
import app.concurrent.ThreadPools;
import core.TaskExtensions;
import dao.DaoContinuation;
import dao.FlatCommentDao;
import app.dao.FlatCommentInsertCallable;
import mappers.ResponseMapper;
import repository.FlatCommentRepository;
import repository.LocalCommentContinuation;
import repository.RemoteCommentContinuation;
import transform.InsertResultMapper;

import android.view.View;

import bolts.Task;

import com.evrevex.mobileagent.net.entity.routelist.CreateFlatCommentRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Sends the typed comment, or stores it locally in offline mode. CommentSentCallback on the
 * presenter handles the result either way.
 */
public final class SendCommentClickListener implements View.OnClickListener {

    public final CommentHistoryFragment fragment;

    public SendCommentClickListener(CommentHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CommentHistoryFragment fragment = this.fragment;
        // The keyboard is hidden even when the input is empty and nothing is sent.
        ViewUtils.hideKeyboard(fragment.getActivity());
        CommentHistoryPresenter presenter = fragment.presenter;
        String comment = fragment.commentInput.getText().toString();
        // Empty input returns before any loading indicator is shown.
        if (JsonStringUtils.isEmpty(comment)) {
            return;
        }
        presenter.getViewState().showCommonLoading(true);
        String flatId = presenter.flatId;
        FlatCommentRepository repository = presenter.commentsInteractor.repository;
        boolean offline = repository.offlineMode.isEnabled();
        String houseId = presenter.houseId;
        String flatNumber = presenter.flatNumber;
        Task task;
        if (offline) {
            // the comment is stored through the local dao instead of being sent
            long houseIdValue = Long.parseLong(houseId);
            FlatCommentDao dao = repository.dao;
            Task insertTask = Task.call(new FlatCommentInsertCallable(dao, houseIdValue, flatNumber, comment), ThreadPools.backgroundExecutor);
            Task mappedTask = TaskExtensions.onSuccessTask(insertTask, new DaoContinuation(dao, 1)).onSuccess(new InsertResultMapper(24));
            task = TaskExtensions.continueWith(mappedTask, new LocalCommentContinuation(repository, 0), Task.UI_THREAD_EXECUTOR);
        } else {
            CreateFlatCommentRequest request = new CreateFlatCommentRequest();
            // A known flatId identifies the flat by itself. Otherwise the request names the flat
            // by house id and flat number.
            if (flatId != null) {
                request.setFlatId(flatId);
            } else {
                request.setHouseId(houseId);
                request.setFlat(flatNumber);
            }
            request.setComment(comment);
            Task sendTask = repository.api.createFlatComment(request, null).onSuccess(new ResponseMapper(16));
            ThreadPoolExecutor poolExecutor = ThreadPools.poolExecutor;
            task = TaskExtensions.continueWith(sendTask, new RemoteCommentContinuation(repository, 0), Task.UI_THREAD_EXECUTOR);
        }
        // Both branches finish in the same callback, so the view is updated the same way online
        // and offline.
        task.continueWith(new CommentSentCallback(2, presenter), Task.UI_THREAD_EXECUTOR, null);
    }
}

package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes;

import android.view.View;

import callbacks.CreateNoteCallback;
import app.concurrent.ThreadPools;
import continuations.RepositoryContinuation;
import core.TaskUtils;
import repository.FlatNotesRepository;
import app.order.ResponseMapper;
import tasks.ResultTask;

import com.evrevex.mobileagent.net.entity.routelist.CreateFlatNoteRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Sends the text in the note input as a new note for the presenter's flat.
 */
public final class CreateNoteClickListener implements View.OnClickListener {

    private final NotesFragment fragment;

    public CreateNoteClickListener(NotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden even when the input turns out to be empty.
        ViewUtils.hideKeyboard(fragment.getActivity());
        NotesPresenter presenter = fragment.presenter;
        String note = fragment.noteInput.getText().toString();
        // Empty input sends nothing and shows no loading.
        if (JsonStringUtils.isEmpty(note)) {
            return;
        }
        // Loading is switched on before any request is built.
        presenter.getViewState().showCommonLoading(true);
        String flatId = presenter.flatId;
        FlatNotesRepository repository = presenter.commentsInteractor.repository;
        CreateFlatNoteRequest request = new CreateFlatNoteRequest();
        // Without a flat id the note is addressed by house and flat number
        if (flatId != null) {
            request.setFlatId(flatId);
        } else {
            request.setHouseId(presenter.houseId);
            request.setFlat(presenter.flatNumber);
        }
        request.setNote(note);
        // A null cache policy is used for this write request.
        ResultTask createTask = repository.api.execute(request, null).onSuccess(new ResponseMapper(18));
        RepositoryContinuation continuation = new RepositoryContinuation(13, repository);
        ThreadPoolExecutor backgroundPool = ThreadPools.pool;
        // The create request runs first, then the repository continuation. The result reaches
        // CreateNoteCallback on the UI executor.
        TaskUtils.chain(createTask, continuation, ResultTask.UI_EXECUTOR)
                .continueWith(new CreateNoteCallback(5, presenter), ResultTask.UI_EXECUTOR, null);
    }

}

/*
 * Sends the text typed into a NotesFragment as a new flat note when the create button is tapped.
 * It reads the input and the presenter from the fragment. It then builds a CreateFlatNoteRequest,
 * addressed either by flat id or by house id plus flat number, and starts it through the comments
 * repository's provider. The finished task goes to NotesPresenter.onNoteCreated on the UI thread,
 * which ends the loading turned on here.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes;

import android.view.View;

import app.routelist7.RouteListManager;
import bolts.Task;

import com.evrevex.mobileagent.net.entity.routelist.CreateFlatNoteRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

public final class CreateNoteClickListener implements View.OnClickListener {

    private final NotesFragment fragment;

    public CreateNoteClickListener(NotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the empty check, so a tap with an empty input still closes
        // it.
        ViewUtils.hideKeyboard(fragment.getActivity());
        NotesPresenter presenter = fragment.presenter;
        String note = fragment.noteInput.getText().toString();
        if (JsonStringUtils.isEmpty(note)) {
            return;
        }
        // Stays visible until onNoteCreated switches it off, whether the request succeeds or
        // fails.
        presenter.getViewState().showCommonLoading(true);
        String flatId = presenter.flatId;
        RouteListManager repository = presenter.commentsInteractor.getRepository();
        CreateFlatNoteRequest request = new CreateFlatNoteRequest();
        // Without a flat id the note is addressed by house and flat number
        if (flatId != null) {
            request.setFlatId(flatId);
        } else {
            request.setHouseId(presenter.houseId);
            request.setFlat(presenter.flatNumber);
        }
        request.setNote(note);
        Task createTask = repository.provider.load(request, null);
        // The result reaches the presenter on the UI executor.
        createTask.continueWith(presenter::onNoteCreated, Task.UI_THREAD_EXECUTOR, null);
    }

}

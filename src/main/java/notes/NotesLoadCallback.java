/*
 * Handles a finished comment-loading Task for a NotesPresenter. On failure it shows the error and
 * leaves presenter.notesList unchanged. On success it sorts the comments, wraps each as a
 * NoteModel item, stores the list on the presenter and shows it. The two flags decide whether the
 * refresh indicator is cleared and whether the list is scrolled to the top.
 */
package notes;

import app.order.SortComparator;
import bolts.Continuation;
import bolts.Task;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class NotesLoadCallback implements Continuation {
    public final NotesPresenter presenter;
    public final boolean refreshOnStart;
    public final boolean scrollOnLoad;

    public NotesLoadCallback(NotesPresenter presenter, boolean refreshOnStart, boolean scrollOnLoad) {
        this.presenter = presenter;
        this.refreshOnStart = refreshOnStart;
        this.scrollOnLoad = scrollOnLoad;
    }

    @Override
    public Object then(Task task) {
        // Runs before the fault check, so the refresh indicator stops on failure too.
        if (refreshOnStart) presenter.getViewState().showRefreshing(false);

        if (task.isFaulted()) {
            presenter.getViewState().showError();
            presenter.getViewState().showError(presenter.errorMessageFactory.create(task.getError()));
            return null;
        }

        List<Comment> comments = (List<Comment>) task.getResult();
        List<GenericValueItem<Object>> filtered = new ArrayList<>();
        // A null or empty result still replaces notesList with an empty list, clearing any notes
        // shown before.
        if (CollectionUtils.isNotEmpty(comments)) {
            // Sorts the task's own list in place, so the caller's list is reordered too.
            Collections.sort(comments, new SortComparator(1));
            for (Comment comment : comments) {
                // Date(long) reads the getDate value as milliseconds since the epoch.
                final NoteModel model = new NoteModel(comment.getComment(), new Date(comment.getDate()));
                filtered.add(new GenericValueItem<Object>(1, model));
            }
        }
        presenter.notesList = filtered;
        presenter.getViewState().showData(presenter.notesList);
        if (scrollOnLoad) {
            presenter.getViewState().scrollToTop();
        }
        return null;
    }
}

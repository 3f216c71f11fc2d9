/*
 * Loads a flat's notes together with the house address, and reloads them after a note is created.
 * loadNotes starts two independent tasks, both continued on the UI thread. The first is the house
 * info, shown as the address by onHouseInfoLoaded. The second is the flat's comments, filtered by
 * notesOnly and handed to NotesLoadCallback. flatId is carried across recreation by saveState and
 * restoreState, and draftNote keeps the last address shown.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes;

import android.os.Bundle;

import app.ui.ErrorMessageResolver;
import bolts.Task;
import cache.CachePolicy;
import notes.NotesLoadCallback;
import notes.NotesView;
import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;
import app.routelist7.RouteListManager;
import app.task.LifecycleComponent;

import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class NotesPresenter extends BasePresenter<NotesView> implements LifecycleComponent {

    public final RouteListHouseRepository routeListInteractor;
    public final HouseCommentsLoader commentsInteractor;
    public final ErrorMessageResolver errorMessageFactory;

    public final String houseId;
    public String flatId;
    public final String flatNumber;

    public String draftNote;

    public List notesList;

    public NotesPresenter(RouteListHouseRepository routeListInteractor, HouseCommentsLoader commentsInteractor,
                          ErrorMessageResolver errorMessageFactory, String houseId, String flatNumber,
                          String flatId) {
        this.routeListInteractor = routeListInteractor;
        this.commentsInteractor = commentsInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.houseId = houseId;
        this.flatNumber = flatNumber;
        this.flatId = flatId;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A null bundle means first creation and keeps the flat id given to the constructor.
        if (bundle != null) {
            flatId = bundle.getString("flat_id");
        }
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putString("flat_id", flatId);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The first load shows the full progress view, may read from the cache, and scrolls to the
        // top.
        loadNotes(false, true);
    }

    public void loadNotes(final boolean pullToRefresh, final boolean scrollToTop) {
        if (pullToRefresh) {
            getViewState().showRefreshing(true);
        } else {
            getViewState().showProgress();
        }

        routeListInteractor.getHouseInfo(houseId, false)
                .continueWith(this::onHouseInfoLoaded, Task.UI_THREAD_EXECUTOR, null);

        // A pull-to-refresh builds its policy from false and an ordinary load from true; for
        // example, loadNotes(true, false) uses CachePolicy.of(false).
        boolean useCache = !pullToRefresh;
        String flatId = this.flatId;
        RouteListManager repository = commentsInteractor.getRepository();
        Task commentsTask;
        if (flatId == null) {
            // Without a flat id there are no comments to request
            commentsTask = Task.forResult(Collections.emptyList());
        } else {
            GetFlatsCommentsRequest request = new GetFlatsCommentsRequest(Collections.singletonList(flatId), true);
            CachePolicy cachePolicy = CachePolicy.of(useCache);
            // If the load fails or is cancelled, bolts skips both onSuccess steps and passes the
            // failure on to NotesLoadCallback.
            commentsTask = repository.provider.load(request, cachePolicy)
                    .onSuccess(task -> ((GetFlatsCommentsRequest.Response) task.getResult()).getResult())
                    .onSuccess(task -> notesOnly(task));
        }
        commentsTask.continueWith(new NotesLoadCallback(this, pullToRefresh, scrollToTop),
                Task.UI_THREAD_EXECUTOR, null);
    }

    /** The notes among a flat's comments (CommentsMapper 16 is in no file). */
    static List<Comment> notesOnly(Task task) {
        List<Comment> notes = new ArrayList<>();
        // A null comment list yields an empty list, so this step never passes null on.
        if (task.getResult() != null) {
            for (Comment comment : (List<Comment>) task.getResult()) {
                // Keeps order; for comments [note, other, note] the result holds the two notes in
                // their original order.
                if (comment.isNote()) notes.add(comment);
            }
        }
        return notes;
    }

    /**
     * The house's address with the flat, kept as the title of a note's calendar event
     * (HouseInfoCallback 1 is in no file).
     */
    public final Object onHouseInfoLoaded(Task task) {
        HouseInfo info = (HouseInfo) task.getResult();
        // A failed task or a missing address leaves draftNote and the shown address unchanged.
        if (!task.isFaulted() && info != null && info.getAddress() != null) {
            draftNote = info.getAddress().getFullAddress(flatNumber);
            getViewState().showHouseInfo(draftNote);
        }
        return null;
    }

    /**
     * A created note (CreateNoteCallback 5 is in no file): the loading ends, the input is cleared
     * and the list reloads to the top; a failure shows its message.
     */
    public final Object onNoteCreated(Task task) {
        getViewState().showCommonLoading(false);
        // The loading indicator is hidden before the fault check, so it ends on both outcomes.
        if (task.isFaulted()) {
            getViewState().showError(errorMessageFactory.create(task.getError()));
            return null;
        }
        getViewState().clearInput();
        // A refresh load, so the new note is fetched past the cache, and the list is scrolled to
        // the top where it appears.
        loadNotes(true, true);
        return null;
    }

    public interface NotesPresenterFactory {
        /**
         * Parameter order matches the binder's providePresenter call: house id, flat number, flat
         * id.
         */
        NotesPresenter create(String houseId, String flatNumber, String flatId);
    }

}

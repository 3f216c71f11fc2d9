package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes;

import android.os.Bundle;

import app.ui.ErrorMessageResolver;
import cache.CachePolicy;
import comments.CommentsMapper;
import notes.NotesLoadCallback;
import notes.NotesView;
import houseinfo.HouseInfoCallback;
import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;
import app.task.LifecycleComponent;
import repository.FlatNotesRepository;
import app.order.ResponseMapper;
import results.EmptyResult;
import tasks.ResultTask;

import com.evrevex.mobileagent.net.entity.routelist.GetFlatCommentsRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.ArrayList;

import moxy.InjectViewState;

/**
 * Loads house info and the flat's notes. flatId is the only field that changes after construction,
 * and it is carried across recreation through saveState and restoreState.
 */
@InjectViewState
public class NotesPresenter extends BasePresenter<NotesView> implements LifecycleComponent {

    public final RouteListHouseRepository routeListInteractor;
    public final HouseCommentsLoader commentsInteractor;
    public final ErrorMessageResolver errorMessageFactory;

    public final String houseId;
    public String flatId;
    public final String flatNumber;

    public String draftNote;

    public ArrayList notesList;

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

    /**
     * Only flatId is restored. houseId and flatNumber come again from the fragment arguments
     * through the factory.
     */
    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            flatId = bundle.getString("flat_id");
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // A null flatId is stored as null, and it restores as null.
        outState.putString("flat_id", flatId);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The first load shows full progress, allows the cache and scrolls to the top.
        loadNotes(false, true);
    }

    /**
     * pullToRefresh picks the refresh indicator over full progress and also disables the cache.
     * scrollToTop is only passed on to the result callback.
     */
    public void loadNotes(final boolean pullToRefresh, final boolean scrollToTop) {
        if (pullToRefresh) {
            getViewState().showRefreshing3(true);
        } else {
            getViewState().showProgress();
        }

        // House info and notes are two independent tasks, both finishing on the UI executor, with
        // no ordering between them.
        routeListInteractor.getHouseInfo(houseId, false)
                .continueWith(new HouseInfoCallback(1, this), ResultTask.UI_EXECUTOR, null);

        boolean useCache = !pullToRefresh;
        // Read once so the request and the null check use the same value.
        String flatId = this.flatId;
        FlatNotesRepository repository = commentsInteractor.repository;
        ResultTask commentsTask;
        if (flatId == null) {
            // Without a flat id there are no comments to request
            commentsTask = ResultTask.forResult(EmptyResult.INSTANCE);
        } else {
            GetFlatCommentsRequest request = new GetFlatCommentsRequest(flatId, true);
            CachePolicy cachePolicy = CachePolicy.of(useCache);
            // The mappers run in order, and each only on success of the step before it.
            commentsTask = repository.api.execute(request, cachePolicy)
                    .onSuccess(new ResponseMapper(19))
                    .onSuccess(new CommentsMapper(16));
        }
        commentsTask.continueWith(new NotesLoadCallback(this, pullToRefresh, scrollToTop),
                ResultTask.UI_EXECUTOR, null);
    }

    public interface NotesPresenterFactory {
        NotesPresenter create(String houseId, String flatNumber, String flatId);
    }

}

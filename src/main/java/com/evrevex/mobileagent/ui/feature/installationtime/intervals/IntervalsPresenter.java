/*
 * Loads the installation time intervals for one order within the given start and end bounds and
 * lists them one per row. A tapped row goes back to the fragment as its InstallationTime.
 * onFirstViewAttach shows progress and hands the repository task to onTimesLoaded on the UI
 * thread. That method stores the list, which onItemClick indexes by row position.
 */
package com.evrevex.mobileagent.ui.feature.installationtime.intervals;

import android.content.Context;

import com.evrevex.mobileagent.io.model.InstallationTime;
import com.evrevex.mobileagent.presenter.BasePresenter;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Item;

import java.util.ArrayList;
import java.util.List;

import app.repository.OrderRepository;

import l7.IntervalsView;

import moxy.InjectViewState;

import o5.ResultRouter;

@InjectViewState
public class IntervalsPresenter extends BasePresenter<IntervalsView> {

    /**
     * Lets the binder pass each screen's order id and bounds, read from the fragment arguments.
     */
    public interface PresenterFactory {
        IntervalsPresenter createPresenter(
                String orderId,
                Long start,
                Long end);
    }

    public final OrderRepository repository;
    public final ResultRouter errorHandler;
    public final Context context;
    public final String orderId;
    public final Long start;
    public final Long end;

    /**
     * Set only on a successful load; each row id is an index into this list.
     */
    public List<InstallationTime> installationTimes;

    public IntervalsPresenter(
            OrderRepository repository,
            ResultRouter errorHandler,
            Context context,
            String orderId,
            Long start,
            Long end) {
        this.repository = repository;
        this.errorHandler = errorHandler;
        this.context = context;
        this.orderId = orderId;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showProgress();
        // start and end are passed on unchanged and may be null when the arguments lacked them.
        repository.loadInstallationTimes(orderId, start, end, true)
                .continueWith(this::onTimesLoaded, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The intervals loaded: kept, and listed one a row (the day, then the hours); a failure is told
     * as an error alert.
     */
    public Void onTimesLoaded(Task<List<InstallationTime>> task) {
        getViewState().hideProgress();
        if (task.isFaulted()) {
            getViewState().showAlert(true, task.getError().getMessage());
            return null;
        }
        installationTimes = task.getResult();
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < installationTimes.size(); i++) {
            InstallationTime time = installationTimes.get(i);
            // The row id is the list index as text, so the third interval gets id "2"; the hours
            // read as timeFrom, an en dash, then timeTo.
            items.add(new Item(String.valueOf(i), time.getDate(), time.getTimeFrom() + " – " + time.getTimeTo()));
        }
        getViewState().showItems(items);
        return null;
    }

    /** A tapped row hands its interval back to the form. */
    public void onItemClick(Item item) {
        // Parses the row id back to the index set in onTimesLoaded: id "2" returns
        // installationTimes.get(2).
        getViewState().finishWithResult(installationTimes.get(Integer.parseInt(item.getId())));
    }

}

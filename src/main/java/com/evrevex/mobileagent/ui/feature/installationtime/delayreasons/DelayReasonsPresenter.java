/*
 * Loads the delay reasons from the order info and lists them by name; a tapped reason goes back to
 * the fragment as its bean. onFirstViewAttach shows progress and loads order info cache-first. It
 * maps the response through reasonsOf and hands the result to onReasonsLoaded on the UI thread.
 * The reasons kept there are what onItemClick searches.
 */
package com.evrevex.mobileagent.ui.feature.installationtime.delayreasons;

import com.evrevex.mobileagent.io.bean.LiraReasonDelayBean;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.repository.OrderRepository;

import k7.DelayReasonsView;

import moxy.InjectViewState;

import o5.ResultRouter;

@InjectViewState
public class DelayReasonsPresenter extends BasePresenter<DelayReasonsView> {

    public final OrderRepository repository;
    public final ResultRouter errorHandler;

    /**
     * Set only when a load succeeds; onItemClick iterates it, so it must be set before a click.
     */
    public List<LiraReasonDelayBean> reasons;

    public DelayReasonsPresenter(OrderRepository repository, ResultRouter errorHandler) {
        this.repository = repository;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showProgress();
        // onSuccess skips reasonsOf when the load fails and passes the fault on, so
        // onReasonsLoaded gets either the reasons or the original error.
        repository.getProvider().load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(DelayReasonsPresenter::reasonsOf)
                .continueWith(this::onReasonsLoaded, Task.UI_THREAD_EXECUTOR);
    }

    /** The delay reasons of the order directory (none: an empty list). */
    public static List<LiraReasonDelayBean> reasonsOf(Task<OrderInfoResponse> task) {
        Map<String, LiraReasonDelayBean> reasons = task.getResult().getLiraReasonDelay();
        // A new list of the map's values in the map's iteration order; the map keys are dropped.
        return reasons == null ? new ArrayList<>() : new ArrayList<>(reasons.values());
    }

    /** The reasons loaded: kept and listed by name; a failure is told. */
    public Void onReasonsLoaded(Task<List<LiraReasonDelayBean>> task) {
        // Hidden before the fault check, so progress clears on both outcomes.
        getViewState().hideProgress();
        if (task.isFaulted()) {
            getViewState().showMessage(task.getError().getMessage());
            return null;
        }
        reasons = task.getResult();
        List<Item> items = new ArrayList<>();
        for (LiraReasonDelayBean reason : reasons) {
            // The item id is the reason id, which onItemClick matches to find the bean again.
            items.add(new Item(reason.id, reason.name));
        }
        getViewState().showItems(items);
        return null;
    }

    /** A tapped reason is handed back to the form. */
    public void onItemClick(Item item) {
        for (LiraReasonDelayBean reason : reasons) {
            // The loop does not stop at a match, so each reason with this id calls
            // finishWithResult.
            if (reason.id.equals(item.getId())) {
                getViewState().finishWithResult(reason);
            }
        }
    }
}

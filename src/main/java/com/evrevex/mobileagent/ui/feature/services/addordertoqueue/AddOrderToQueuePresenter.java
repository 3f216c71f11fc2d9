package com.evrevex.mobileagent.ui.feature.services.addordertoqueue;

import android.os.Bundle;

import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.net.entity.CreateAddressQueueResponse;

import java.util.List;

import repositories.InspectionRepository;

import payload.InspectionPayload;

import moxy.InjectViewState;

import o5.ResultRouter;

import p9.AddOrderToQueueView;

import v3.StatefulPresenter;

/**
 * Loads order info for the queue screen. The address the user types is kept across state saves
 * through StatefulPresenter.
 */
@InjectViewState
public class AddOrderToQueuePresenter extends BasePresenter<AddOrderToQueueView>
        implements StatefulPresenter {

    public final InspectionRepository dataSource;
    public final ResultRouter resourceProvider;

    /**
     * Null until the technologies are loaded. The fragment's watcher writes the address into it
     * only when it is non-null.
     */
    public InspectionPayload request;
    public String address;

    public AddOrderToQueuePresenter(InspectionRepository dataSource,
                                    ResultRouter resourceProvider) {
        this.dataSource = dataSource;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final void restoreState(Bundle savedState) {
        // A missing saved address keeps the current value.
        String address = savedState.getString("address");
        if (address != null) {
            this.address = address;
        }
    }

    @Override
    public final void saveState(Bundle state) {
        state.putString("address", address);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before the request starts, so the content layout is not shown while
        // nothing has arrived.
        getViewState().showLoading();
        // This runs only on the first attach, so re-attaching a view does not repeat the request.
        // CACHE_ELSE_NETWORK lets cached order info answer without a network call.
        dataSource.requestExecutor.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(task -> dataSource.payloadOf(dataSource.applicationRepository.application))
                .continueWith(this::showInspection, Task.UI_THREAD_EXECUTOR);
    }

    /** The technologies came (ResultConsumer 14, in no file): they are the request, with the address typed so far. */
    public final Void showInspection(Task<InspectionPayload> task) {
        getViewState().showContent();
        if (task.isFaulted()) {
            getViewState().showMessage(new Message(task.getError().getMessage()));
            return null;
        }
        request = task.getResult();
        if (address != null && !address.isEmpty()) {
            request.address = address;
        }
        getViewState().showInspection(request);
        return null;
    }

    /** The action button: the address queue for the checked technologies, with the comment and the address. */
    public void send(String comment, List<TechnologyInfo> technologies) {
        getViewState().showProgress(true);
        dataSource.addToQueue(comment, address, technologies).continueWith(this::onQueued, Task.UI_THREAD_EXECUTOR);
    }

    /** The queue answered (its answer carries no text): the done message, confirming it closes the screen; or the error's message. */
    public final Void onQueued(Task<CreateAddressQueueResponse> task) {
        getViewState().showProgress(false);
        if (task.isFaulted()) {
            getViewState().showMessage(new Message(task.getError().getMessage()));
        } else {
            getViewState().showMessageDialog("Заявка поставлена в очередь");
        }
        return null;
    }
}

/*
 * Loads the inspection screen's data and sends the user's research request. On first attach it
 * chains three asynchronous steps (order info, configuration, payload) and hands the outcome to
 * showTechnologies on the UI thread. send runs the research request and hands its outcome to
 * onResearched. Both handlers first hide their progress, then show either the error's message or
 * the result. inspectionData keeps the last payload so the fragment can write checks into it.
 */
package com.evrevex.mobileagent.ui.feature.services.inspection;

import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;

import cache.CachePolicy;

import app.repository.ApplicationRepository;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.net.entity.ManualTechResearchResponse;

import java.util.List;

import repositories.InspectionRepository;

import payload.InspectionPayload;

import moxy.InjectViewState;

import o5.ResultRouter;

import inspectionview.InspectionView;

@InjectViewState
public class InspectionPresenter extends BasePresenter<InspectionView> {
    public final ApplicationRepository dependencies;
    public final InspectionRepository repository;
    public final ResultRouter schedulers;

    public OrderInfoResponse orderInfo;
    public InspectionPayload inspectionData;

    public InspectionPresenter(ApplicationRepository dependencies,
                               InspectionRepository repository, ResultRouter schedulers) {
        this.dependencies = dependencies;
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Paired with the hideProgress call in showTechnologies, which runs whether the chain
        // fails or succeeds.
        getViewState().showProgress();
        // order info (cache first) is combined with the configuration before it reaches the view
        repository.requestExecutor.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccessTask(task -> {
                    // orderInfo is stored before the configuration loads; if the order-info load
                    // fails, this step and the next one are skipped.
                    orderInfo = task.getResult();
                    return dependencies.load();
                })
                .onSuccess(task -> repository.payloadOf(task.getResult()))
                .continueWith(this::showTechnologies, Task.UI_THREAD_EXECUTOR);
    }

    /** The technologies came (ResultConsumer 17, in no file): kept and shown, or the error's message. */
    public final Void showTechnologies(Task<InspectionPayload> task) {
        getViewState().hideProgress();
        if (task.isFaulted()) {
            getViewState().showErrorMessage(new Message(task.getError().getMessage()));
        } else {
            // The payload is stored before it is shown, so the fragment's onTechnologyChecked can
            // find it.
            inspectionData = task.getResult();
            getViewState().showTechnologies(inspectionData);
        }
        return null;
    }

    /** The action button: the manual technical research of the checked technologies, with the comment. */
    public void send(String comment, List<TechnologyInfo> technologies) {
        getViewState().showProgressDialog(true);
        // onResearched closes the progress dialog opened above, whatever the outcome.
        repository.research(comment, technologies).continueWith(this::onResearched, Task.UI_THREAD_EXECUTOR);
    }

    /** The research answered: its message (confirming it closes the screen), or the error's message. */
    public final Void onResearched(Task<ManualTechResearchResponse> task) {
        getViewState().showProgressDialog(false);
        if (task.isFaulted()) {
            getViewState().showErrorMessage(new Message(task.getError().getMessage()));
        } else {
            getViewState().showMessageDialog(task.getResult().getMessage());
        }
        return null;
    }
}

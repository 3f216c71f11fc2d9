/*
 * Runs one equipment search when its view first attaches and reports the outcome. PresenterFactory
 * fixes the search params at construction. onFirstViewAttach shows progress, builds a
 * SearchEquipmentRequest from the params and calls the service client. onResults then runs on the
 * UI thread, hides progress, and shows either the results or the error message.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;
import com.evrevex.mobileagent.net.entity.equipment.SearchEquipmentRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import bolts.Task;

import com.evrevex.mobileagent.io.model.equipment.ModelEntity;

import java.util.List;

import moxy.InjectViewState;

import n4.ResponseMappers;

import o4.EquipmentService;

import o5.ResultRouter;

import v6.EquipmentSearchResultsView;

@InjectViewState
public class EquipmentSearchResultsPresenter extends BasePresenter<EquipmentSearchResultsView> {

    public final EquipmentService service;
    public final ResultRouter navigator;
    public final EquipmentSearchParams searchParams;

    public EquipmentSearchResultsPresenter(EquipmentService service, ResultRouter navigator, EquipmentSearchParams searchParams) {
        this.service = service;
        this.navigator = navigator;
        this.searchParams = searchParams;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showProgress();
        SearchEquipmentRequest request = new SearchEquipmentRequest();
        // Only the chosen fields become filters. For example, agent and type set with no model
        // sets agentId and typeId and leaves modelId unset.
        if (searchParams.getAgent() != null) {
            request.setAgentId(searchParams.getAgent().getId());
        }
        if (searchParams.getEquipmentType() != null) {
            request.setTypeId(searchParams.getEquipmentType().getId());
        }
        if (searchParams.getEquipmentModel() != null) {
            request.setModelId(searchParams.getEquipmentModel().getId());
        }
        // The raw response goes through RESPONSE_MAPPER; onResults receives the final result.
        service.client.searchEquipment(request, null)
                .onSuccess(ResponseMappers.RESPONSE_MAPPER)
                .continueWith(this::onResults, Task.UI_THREAD_EXECUTOR);
    }

    /** Shows the devices found, or why the search failed. */
    public final Object onResults(Task task) {
        getViewState().hideProgress();
        // onSuccess skips the mapper when the call fails, so a failed request arrives here
        // faulted, with its original error.
        if (task.isFaulted()) {
            getViewState().showMessage(task.getError().getMessage());
        } else {
            getViewState().showResults((List<ModelEntity>) task.getResult());
        }
        return null;
    }

    /**
     * Creates a presenter for the given params; the results binder passes it the params from the
     * fragment's arguments.
     */
    public interface PresenterFactory {
        EquipmentSearchResultsPresenter create(EquipmentSearchParams searchParams);
    }
}

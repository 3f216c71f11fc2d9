/*
 * Loads the services for one device model and feeds them to ServicesView. onFirstViewAttach shows
 * loading and requests them by model id through the provider. onServices then runs on the UI
 * thread, keeps the entities in serviceEntities and sends the view one Item per service, built
 * from its id and name.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services;

import app.ui.ErrorMessageResolver;

import bolts.Task;

import cache.CachePolicy;

import app.application.logic.ProviderWrapper;

import servicesview.ServicesView;

import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.evrevex.mobileagent.net.entity.GetBonusByModelRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.net.entity.GetBonusByModelResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class ServicesPresenter extends BasePresenter<ServicesView> {

    public final ProviderWrapper interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public final String modelId;

    /**
     * Null until the load finishes. ServiceSelectionListener searches this list to turn a tapped
     * row id back into an entity.
     */
    public List<ServiceEntity> serviceEntities;

    public ServicesPresenter(ProviderWrapper interactor, ErrorMessageResolver errorMessageFactory, String modelId) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.modelId = modelId;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();

        GetBonusByModelRequest request = new GetBonusByModelRequest();
        request.setModelId(modelId);
        // onSuccess runs only if the load succeeded, while continueWith runs either way on the UI
        // thread, so onServices sees both results and faults.
        interactor.provider.load(request, CachePolicy.NETWORK_ONLY)
                .onSuccess(task -> (List<ServiceEntity>) ((GetBonusByModelResponse) task.getResult()).getResult())
                .continueWith(this::onServices, Task.UI_THREAD_EXECUTOR, null);
    }

    public final Void onServices(Task task) {
        if (!task.isFaulted()) {
            serviceEntities = (List<ServiceEntity>) task.getResult();
            List<ServiceEntity> services = serviceEntities;
            ArrayList<Item> items = new ArrayList<>();
            // A null or empty result gives an empty item list, so the view still gets showData,
            // with no rows.
            if (CollectionUtils.isNotEmpty(services)) {
                for (ServiceEntity service : services) {
                    items.add(new Item(service.getId(), service.getName()));
                }
            }
            getViewState().showData(items);
        } else {
            // On failure, the view is first switched out of loading with showContent. Then the
            // message resolved from the task's exception is shown.
            getViewState().showContent();
            getViewState().showError(errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    public interface Factory {
        ServicesPresenter create(DeviceType deviceType, String modelId);
    }
}

/*
 * Loads the device models for one DeviceType and turns them into list items for DeviceModelView.
 * onFirstViewAttach starts the chain: first the application task, then the interactor's model load
 * for that application, then onModels on the UI thread. onModels keeps the loaded entities, which
 * DeviceModelItemClickListener searches on a tap. It then shows either the items or an error with
 * a message.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices;

import app.ui.ErrorMessageResolver;

import app.devicemodel.DeviceModelView;

import bolts.Task;

import app.application.logic.SearchDependencies;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class DeviceModelsPresenter extends BasePresenter<DeviceModelView> {

    public final SearchDependencies interactor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * Null until the first successful load; a failed load leaves the previous value in place.
     */
    public List<DeviceModelEntity> entities;
    public final DeviceType deviceType;

    public DeviceModelsPresenter(SearchDependencies interactor, ErrorMessageResolver errorMessageFactory, DeviceType deviceType) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.deviceType = deviceType;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        SearchDependencies interactor = this.interactor;
        // onSuccessTask runs the model load only if the application task succeeded. A fault from
        // either step reaches onModels, where task.isFaulted() picks the error branch.
        interactor.applicationRepository.getApplicationTask()
                .onSuccessTask(task -> interactor.loadModels(task, deviceType))
                .continueWith(this::onModels, Task.UI_THREAD_EXECUTOR, null);
    }

    public final Void onModels(Task task) {
                // A cancelled task is not faulted and has a null result, so entities becomes null
                // and an empty list is shown. Example: one entity with id "7" and name "Modem"
                // gives one Item("7", "Modem").
                if (!task.isFaulted()) {
                    entities = (List) task.getResult();
                    DeviceModelView deviceModelView = getViewState();
                    List<DeviceModelEntity> entities = this.entities;
                    ArrayList<Item> deviceItems = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(entities)) {
                        for (DeviceModelEntity entity : entities) {
                            deviceItems.add(new Item(entity.getId(), entity.getName()));
                        }
                    }
                    deviceModelView.showItems(deviceItems);
                } else {
                    getViewState().showError();
                    getViewState().showMessage(errorMessageFactory.create(task.getError()));
                }
                return null;
    }

    public interface DeviceModelsPresenterFactory {
        DeviceModelsPresenter create(DeviceType deviceType);
    }
}

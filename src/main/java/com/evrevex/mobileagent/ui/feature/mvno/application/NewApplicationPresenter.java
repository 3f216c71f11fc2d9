/*
 * Works out which of the four wizard tabs are enabled and complete for the current application,
 * and pushes the result to the view. When the first view attaches, the presenter asks the
 * repository for the application task. On the UI thread it then stores the result and recomputes
 * the states. The four StateModel objects are created once and changed in place on every update,
 * so the view always receives the same ApplicationData2 instance.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application;

import app.ui.application.NewApplicationCallback;
import app.ui.application.ApplicationView;

import bolts.Task;

import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.TabModel;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.application.model.ApplicationData2;

import moxy.InjectViewState;

import app.application.logic.RepositoryHolder;

import app.documents.contract.ApplicationRepository;

@InjectViewState
public class NewApplicationPresenter
        extends BasePresenter<ApplicationView> {
    public final RepositoryHolder interactor;
    public final ApplicationRepository repository;
    public final NewApplicationCallback repositoryListener;
    public final ApplicationData2 tabStates;
    public Application application;

    public NewApplicationPresenter(final RepositoryHolder applicationInteractor, final ApplicationRepository applicationRepository) {
        // The callback is built around this presenter, registered on the repository here and
        // removed again in onDestroy.
        this.repositoryListener = new NewApplicationCallback(this);
        this.interactor = applicationInteractor;
        this.repository = applicationRepository;
        this.repository.addListener(this.repositoryListener);
        final ApplicationData2 tabStates = new ApplicationData2();
        tabStates.first = new StateModel();
        tabStates.second = new StateModel();
        tabStates.third = new StateModel();
        tabStates.fourth = new StateModel();
        this.tabStates = tabStates;
    }

    public final void updateStates() {
        final TabModel tabModel = new TabModel();
        // Until an application has loaded, the TabModel is validated without one.
        if (this.application != null) {
            tabModel.setApplication(this.application);
        }

        final ApplicationData2 tabStates = this.tabStates;
        final StateModel fixedServicesState = (StateModel) tabStates.first;
        // A tab counts as checked when its validator returns an empty collection, and each later
        // tab is disabled until the tab before it is checked. For example, if services are valid
        // and sales are not, services are checked and enabled, sales are unchecked but enabled,
        // subscriber is disabled, and summary is unchecked.
        final boolean empty = CollectionUtils.isEmpty(tabModel.validateFixedServices());
        fixedServicesState.checked = empty;
        fixedServicesState.disabled = false;
        final StateModel salesState = (StateModel) tabStates.second;
        salesState.checked = CollectionUtils.isEmpty(tabModel.validateSales());
        salesState.disabled = !fixedServicesState.checked;
        final StateModel subscriberState = (StateModel) tabStates.third;
        subscriberState.checked = CollectionUtils.isEmpty(tabModel.validateSubscriber());
        subscriberState.disabled = (!salesState.checked);
        final StateModel summaryState = (StateModel) tabStates.fourth;
        // Summary is checked only when all three validations pass, and it is enabled as soon as
        // subscriber is checked.
        summaryState.checked = (fixedServicesState.checked && salesState.checked && subscriberState.checked);
        summaryState.disabled = (!subscriberState.checked);
        this.getViewState().showData(this.tabStates);
    }

    @Override
    public final void onDestroy() {
        // Removes the listener that the constructor added, before the base teardown runs.
        this.repository.removeListener(this.repositoryListener);
        super.onDestroy();
    }

    @Override
    public final void onFirstViewAttach() {
        NewApplicationPresenter.super.onFirstViewAttach();
        // Bolts runs the continuation on the UI thread executor, so application and tabStates are
        // changed only there. The null argument is the cancellation token.
        this.interactor.applicationRepository
                .getApplicationTask()
                .onSuccess(this::onApplicationLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Takes the loaded application and updates the tab states. On failure the presenter keeps its
     * previous application and states are not updated.
     */
    public final Object onApplicationLoaded(Task task) {
        if (!task.isFaulted()) {
            application = (Application) task.getResult();
            updateStates();
        }
        return null;
    }
}

/*
 * Presenter for the account selection screen. On first attach it loads the application's unique
 * accounts asynchronously, keeps them in accounts for the click lookup, and turns them into list
 * Items for the view. A failure switches the view to its error state and shows a resolved message.
 */
package com.evrevex.mobileagent.ui.feature.config.accounts;

import app.listeners.ResultMapper;


import app.order2.ApplicationRepositoryHolder;

import app.service.view.ServiceView;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class ServiceAccountsPresenter extends BasePresenter<ServiceView> {
    /**
     * Null until onAccountsLoaded succeeds; ServiceAccountClickListener searches this list.
     */
    public List<ServiceInfo> accounts;
    public final ApplicationRepositoryHolder interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public final ServiceType serviceType;

    @Override // moxy.MvpPresenter
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before the chain starts, and onAccountsLoaded later replaces it with
        // the data or the error state.
        getViewState().showLoading();
        // Bolts onSuccess skips its step when the previous task failed and passes the error on, so
        // a failure in either mapping step reaches onAccountsLoaded as a faulted task.
        ApplicationRepositoryHolder interactor = this.interactor;
        // The repository source is mapped and then run through a PresenterTask with serviceType.
        // The last step receives this presenter and runs on Task.UI_THREAD_EXECUTOR, so its view-state
        // calls happen on the UI thread.
        Task.forResult(interactor.applicationRepository.application).onSuccess(new ResultMapper(7)).onSuccess(interactor::uniqueAccounts).continueWith(this::onAccountsLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    public interface ServiceAccountsPresenterFactory {
        ServiceAccountsPresenter create(ServiceType serviceType, int i);
    }

    /**
     * Built by ServiceAccountsPresenterFactoryImpl with the arguments that the generated binder
     * reads from the fragment.
     */
    public ServiceAccountsPresenter(ApplicationRepositoryHolder applicationRepositoryHolder, ErrorMessageResolver errorMessageResolver, ServiceType serviceType, int i) {
        this.interactor = applicationRepositoryHolder;
        this.errorMessageFactory = errorMessageResolver;
        this.serviceType = serviceType;
    }

    /** The accounts loaded (PresenterTask 17): listed by their numbers, the new account first, or the error shown. */
    public final Object onAccountsLoaded(Task task) {
        ServiceAccountsPresenter serviceAccountsPresenter = this;
        // The list is stored before it is rendered, so taps can be resolved against it.
        if (!task.isFaulted()) {
            serviceAccountsPresenter.accounts = (List) task.getResult();
            ServiceView serviceView = serviceAccountsPresenter.getViewState();
            List<ServiceInfo> serviceAccounts = serviceAccountsPresenter.accounts;
            ArrayList<Item> serviceAccountItems = new ArrayList<>();
            // Items follow the order of accounts. An account that JsonStringUtils deems empty gets
            // a null id and a fixed label, and any other account uses its account string as both
            // id and text: accounts "123" and "" give ("123", "123") and then (null, label).
            if (CollectionUtils.isNotEmpty(serviceAccounts)) {
                for (ServiceInfo info : serviceAccounts) {
                    if (JsonStringUtils.isEmpty(info.getAccount())) {
                        serviceAccountItems.add(new Item(null, "Новый лицевой счет"));
                        continue;
                    }
                    serviceAccountItems.add(new Item(String.valueOf(info.getAccount()), info.getAccount()));
                }
            }
            serviceView.showData(serviceAccountItems);
        } else {
            // showError switches the view to its error state, and the message text comes from
            // ErrorMessageResolver.
            serviceAccountsPresenter.getViewState().showError();
            serviceAccountsPresenter.getViewState().showErrorMessage(serviceAccountsPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}

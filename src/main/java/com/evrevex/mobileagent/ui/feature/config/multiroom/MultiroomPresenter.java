/*
 * Holds one multiroom service's application state and pushes it to MultiroomView. The constructor
 * takes the current application from the repository and registers two listeners that both call
 * refreshView; onDestroy removes them. On first attach the view shows loading while the IPTV
 * service list loads, and onIptvLoaded stores the first service before binding. The fragment
 * writes picked values through getServiceData2 and getInitiator2, then calls refreshView, which
 * hands the application, serviceInfo and a computed canEdit to bindApplication.
 */
package com.evrevex.mobileagent.ui.feature.config.multiroom;

import com.evrevex.mobileagent.io.model.Initiator;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceData;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;

import d4.ContractValidator;

import app.repository.ApplicationRepository;

import bolts.Task;

import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.List;

import k4.LinkedOrdersRepository;
import k4.ServiceRepository;

import multiroomview.MultiroomView;

import moxy.InjectViewState;


@InjectViewState
public class MultiroomPresenter extends BasePresenter<MultiroomView> {
    /**
     * The service this screen edits; getServiceData2 and getInitiator2 look it up in the
     * application by this value.
     */
    public final ServiceTypeInfo serviceTypeInfo;
    public final ApplicationRepository applicationRepository;
    public final ServiceRepository catalogRequester;
    public final LinkedOrdersRepository networkState;
    public final ContractValidator applicationChecker;
    public NewApplication application;
    /**
     * Null until onIptvLoaded runs, and again null when the load failed or returned nothing;
     * bindApplication then keeps the main device row unselectable.
     */
    public ServiceInfo serviceInfo;

    public MultiroomPresenter(ApplicationRepository offlineApplicationRepository, ServiceRepository catalogRequester, LinkedOrdersRepository networkState, ContractValidator applicationChecker, ServiceTypeInfo serviceTypeInfo) {
        this.applicationRepository = offlineApplicationRepository;
        this.catalogRequester = catalogRequester;
        this.networkState = networkState;
        this.applicationChecker = applicationChecker;
        this.serviceTypeInfo = serviceTypeInfo;
        // Taken once here and reassigned nowhere in these classes, so every refreshView binds this
        // same object.
        application = offlineApplicationRepository.application;
        offlineApplicationRepository.addApplicationListener(applicationListener);
        offlineApplicationRepository.addListener(serviceListener);
    }

    @Override
    public void onDestroy() {
        // Removes both listeners added in the constructor, so the repository no longer calls
        // refreshView on this presenter after it is destroyed.
        applicationRepository.removeListener(serviceListener);
        applicationRepository.removeApplicationListener(applicationListener);
        super.onDestroy();
    }

    /**
     * Both repository callbacks redraw the whole view rather than patching single rows.
     */
    public final ApplicationRepository.CompletionListener applicationListener = this::refreshView;

    public final ApplicationRepository.Action serviceListener = this::refreshView;

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // continueWith runs on success and on failure, here on the UI thread, so onIptvLoaded can
        // touch the view state and must handle a faulted task.
        catalogRequester.load(ServiceType.IPTV).continueWith(this::onIptvLoaded, Task.UI_THREAD_EXECUTOR);
    }

    public final ServiceData getServiceData2() {
        // The fragment writes picker results into the object returned here and then calls
        // refreshView.
        return application.getService(serviceTypeInfo).getServiceData();
    }

    public final Initiator getInitiator2() {
        return application.getService(serviceTypeInfo).getInitiator();
    }

    /**
     * Example: an application the validator accepts, with two linked orders, gives canEdit false,
     * so bindApplication disables every editable row; with no linked orders it gives true.
     */
    public final void refreshView() {
        // canEdit is true when the validator rejects the application or when the linked orders
        // fail the CollectionUtils.isNotEmpty check.
        getViewState().bindApplication(application, serviceInfo, !applicationChecker.isValid(application) || !CollectionUtils.isNotEmpty(networkState.getLinkedOrders()));
    }


    /**
     * Obtained from the application component in hasPresenter; the presenter binder calls it with
     * the fragment's ServiceTypeInfo.
     */
    public interface PresenterFactory {
        MultiroomPresenter createPresenter(ServiceTypeInfo serviceTypeInfo);
    }

    /**
     * The address's TV services loaded (ErrorRecoveryAction 15, in no file): the first is the
     * service that the main device number is chosen against (none when the load failed or found
     * none); then the application is shown.
     */
    public final Void onIptvLoaded(Task<List<ServiceInfo>> task) {
        List<ServiceInfo> services = task.getResult();
        serviceInfo = task.isFaulted() || services == null || services.isEmpty() ? null : services.get(0);
        refreshView();
        return null;
    }
}

/*
 * Holds one ServiceInfoModel, given at construction by the factory, and shows it in the view once,
 * when a view first attaches. It loads nothing further.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.presenter.BasePresenter;

import servicedetail.FixedServicesDetailView;

import moxy.InjectViewState;

@InjectViewState
public class FixedServicesDetailPresenter extends BasePresenter<FixedServicesDetailView> {
    public final ServiceInfoModel serviceInfo;

    public FixedServicesDetailPresenter(ServiceInfoModel serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Sent through the view state and not called on the fragment directly; the view state
        // comes from FixedServicesDetailPresenter$$ViewStateProvider.
        getViewState().showServiceInfo(serviceInfo);
    }

    /**
     * Lets the fragment build the presenter with the model from its arguments. The instance comes
     * from the app component.
     */
    public interface FixedServicesDetailPresenterFactory {
        FixedServicesDetailPresenter createPresenter(ServiceInfoModel serviceInfo);
    }
}

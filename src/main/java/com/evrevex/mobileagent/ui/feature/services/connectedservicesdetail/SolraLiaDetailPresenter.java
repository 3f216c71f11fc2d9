/*
 * Holds the one ServiceInfoModel given at creation and sends it to the view through showService on
 * the first view attach. The nested factory interface lets the fragment binder build the presenter
 * from that model.
 */
package com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail;

import servicesdetail.ServicesDetailView;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class SolraLiaDetailPresenter extends BasePresenter<ServicesDetailView> {

    public final ServiceInfoModel model;

    public SolraLiaDetailPresenter(ServiceInfoModel model) {
        this.model = model;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showService(model);
    }

    public interface SolraLiaDetailPresenterFactory {
        SolraLiaDetailPresenter create(ServiceInfoModel model);
    }
}

package com.evrevex.mobileagent.ui.feature.config.gsm;

import app.config.gsm.ClientSearchContinuation;
import app.config.gsm.DataView;
import app.config.gsm.FormState;
import app.dispatch.ResultHandler;
import app.order2.CheckPackageOfferInteractor;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import app.task2.f_2;

import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

/**
 * Holds the form state for the client-type screen and applies the chosen type and search result to
 * the loaded application's client data.
 */
@InjectViewState
public class MvnoClientTypePresenter extends BasePresenter<DataView> {
    public final ErrorMessageResolver errorMessageFactory;
    public final CheckPackageOfferInteractor clientSearchInteractor;

    public final ApplicationRepository applicationRepository;
    public NewApplication application;

    public final FormState viewModel;
    public f_2 requests = new f_2();

    public MvnoClientTypePresenter(ApplicationRepository applicationRepository,
                                   CheckPackageOfferInteractor clientSearchInteractor,
                                   ErrorMessageResolver errorMessageFactory) {
        this.applicationRepository = applicationRepository;
        this.clientSearchInteractor = clientSearchInteractor;
        this.errorMessageFactory = errorMessageFactory;

        this.viewModel = new FormState();
        // -1 matches neither radio id, so the first showData leaves both unchecked and the search
        // controls hidden.
        this.viewModel.count = -1;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before the applications are requested; ResultHandler handles the
        // outcome.
        getViewState().showLoading();
        bolts.Task.forResult(applicationRepository.applications)
                .continueWith(new ResultHandler(16, this), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Unless the package is marked available, the client data goes back to a new client with no
     * phone or client info. Does nothing to the data when no application is loaded yet.
     */
    public final void reset() {
        if (application != null) {
            ClientData data = application.getClientData();

            if (!data.isPackAvailable()) {
                data.setType(ClientData.Type.NEW);
                data.setPhone(null);
                data.setClientInfo(null);
            }
        }
        requests.g();
        // A fresh holder replaces the old one, so later requests never share it.
        requests = new f_2();
    }

    public final void searchByPhone(String phone) {
        requests.g();
        requests = new f_2();

        // application must already be loaded, because it is used here without a null check.
        ClientData data = application.getClientData();
        // The previous result is cleared first, so a pending or failed search leaves no stale
        // phone or client info.
        data.setPhone(null);
        data.setPackAvailable(false);
        data.setClientInfo(null);

        // Shows progress and disables the search button while submitted stays set.
        viewModel.submitted = true;
        getViewState().showData(viewModel);

        bolts.CancellationToken cancellationSource = requests.j();
        clientSearchInteractor.checkOffer(phone)
            .continueWith(new ClientSearchContinuation(this, data, phone, 0), bolts.Task.UI_THREAD_EXECUTOR, cancellationSource);
    }

}

/*
 * Drives the MVNO client type form. On the first view attach it takes the current application from
 * the repository, builds the choice list for its region, and restores the selected type and phone
 * from the application's client data. An existing client with a stored phone is searched again at
 * once. A phone search clears the client data and shows progress. On the UI thread it then writes
 * the package offer result back into both the client data and the FormState that the view redraws
 * from.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import app.config.gsm.DataView;
import app.config.gsm.FormState;
import app.order2.CheckPackageOfferInteractor;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import bolts.CancellationTokenSource;

import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Param;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import app.ui.DisplayFormats;

import java.util.ArrayList;

import moxy.InjectViewState;

/**
 * Moxy gives this presenter the view state from its ViewStateProvider, so getViewState returns a
 * DataViewState.
 */
@InjectViewState
public class MvnoClientTypePresenter extends BasePresenter<DataView> {
    public final ErrorMessageResolver errorMessageFactory;
    public final CheckPackageOfferInteractor clientSearchInteractor;

    public final ApplicationRepository applicationRepository;
    /**
     * Stays null until onApplicationLoaded runs. reset checks for that, but searchByPhone and
     * onClientFound need it loaded.
     */
    public NewApplication application;

    /**
     * The single form state shared with the view. count is the selected radio id or -1, comment
     * the phone, submitted a running search, and locked a failed one. label, position (a color
     * resource) and clientInfo describe the last search result.
     */
    public final FormState viewModel;
    /**
     * Replaced after every cancel, because a cancelled source stays cancelled and its tokens would
     * stop every later continuation.
     */
    public CancellationTokenSource requests = new CancellationTokenSource();

    public MvnoClientTypePresenter(ApplicationRepository applicationRepository,
                                   CheckPackageOfferInteractor clientSearchInteractor,
                                   ErrorMessageResolver errorMessageFactory) {
        this.applicationRepository = applicationRepository;
        this.clientSearchInteractor = clientSearchInteractor;
        this.errorMessageFactory = errorMessageFactory;

        this.viewModel = new FormState();
        // -1 means no radio is selected, which showData renders like the new client layout, with
        // the phone hidden.
        this.viewModel.count = -1;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // The already-loaded application is wrapped in a completed task so that
        // onApplicationLoaded runs on the UI thread executor.
        bolts.Task.forResult(applicationRepository.application)
                .continueWith(this::onApplicationLoaded, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    public final void reset() {
        if (application != null) {
            ClientData data = application.getClientData();

            // A found package keeps the existing client's data. Otherwise the client goes back to
            // new, with no phone or info.
            if (!data.isPackAvailable()) {
                data.setType(ClientData.Type.NEW);
                data.setPhone(null);
                data.setClientInfo(null);
            }
        }
        requests.cancel();
        requests = new CancellationTokenSource();
    }

    public final void searchByPhone(String phone) {
        requests.cancel();
        requests = new CancellationTokenSource();

        // Old results are cleared before the search so that a failed search leaves no stale phone,
        // package flag or client info behind.
        ClientData data = application.getClientData();
        data.setPhone(null);
        data.setPackAvailable(false);
        data.setClientInfo(null);

        // submitted makes showData show the result progress and disable the search button until
        // onClientFound clears it.
        viewModel.submitted = true;
        getViewState().showData(viewModel);

        bolts.CancellationToken cancellationSource = requests.getToken();
        // The token ties the continuation to this search. Once a later search or reset cancels it,
        // onClientFound is not called for this result.
        clientSearchInteractor.checkOffer(phone)
            .continueWith(task -> onClientFound(task, data, phone), bolts.Task.UI_THREAD_EXECUTOR, cancellationSource);
    }

    /** The application loaded on the first attach: the client types offered for its region and its client data. */
    public final Object onApplicationLoaded(bolts.Task task) {
        MvnoClientTypePresenter mvnoClientTypePresenter = this;
        Region mvnoRegion = (mvnoClientTypePresenter.application = (NewApplication) task.getResult()).getRegion();
        ArrayList<Item> clientTypeItems = new ArrayList<>();
        clientTypeItems.add(new Item(String.valueOf(2131296447), null));
        // The second choice is offered only when a region is known and its getMrf() is not DV.
        // With no region, only the first item is listed.
        if (mvnoRegion != null && mvnoRegion.getMrf() != Region.Mrf.DV) {
            clientTypeItems.add(new Item(String.valueOf(2131296446), null));
        }
        FormState formState = mvnoClientTypePresenter.viewModel;
        formState.items = clientTypeItems;
        ClientData clientData = mvnoClientTypePresenter.application.getClientData();
        ClientData.Type clientType = clientData.getType();
        // The stored type picks the checked item id, and a null type maps to -1, meaning nothing
        // is checked.
        if (clientType == ClientData.Type.NEW) {
            formState.count = 2131296447;
        } else if (clientType == ClientData.Type.EXISTING) {
            formState.count = 2131296446;
        } else {
            formState.count = -1;
        }
        formState.comment = clientData.getPhone();
        mvnoClientTypePresenter.getViewState().showData(formState);
        // Reopening the form for an existing client with a saved phone repeats the search, so the
        // result area is filled again.
        if (clientType == ClientData.Type.EXISTING && !JsonStringUtils.isEmpty(clientData.getPhone())) {
            mvnoClientTypePresenter.searchByPhone(clientData.getPhone());
        }
        return null;
    }

    /** The package offer's answer for the searched phone goes into the client data and the form. */
    public final Object onClientFound(bolts.Task task, ClientData clientData, String phone) {
        MvnoClientTypePresenter presenter = this;
        FormState houseAdvertisingAdapter = presenter.viewModel;
        // submitted is cleared before either branch, so the search button comes back whatever the
        // outcome.
        houseAdvertisingAdapter.submitted = false;
        if (task.isFaulted()) {
            // A failure only sets locked and reports the error. The client data stays as
            // searchByPhone cleared it.
            houseAdvertisingAdapter.locked = true;
            presenter.getViewState().showError(presenter.errorMessageFactory.create(task.getError()));
        } else {
            houseAdvertisingAdapter.locked = false;
            CheckPackageOfferRequest.Data offer = ((CheckPackageOfferInteractor.CheckPackageOfferResult) task.getResult()).data;
            boolean isPackageAvailable = offer.isPackageAvailable();
            // Phone, package flag and client info are stored whether or not a package is
            // available.
            clientData.setPackAvailable(isPackageAvailable);
            clientData.setPhone(phone);
            clientData.setClientInfo(offer.getClientInfo());
            // A found package forces the EXISTING type and writes lyra_delivery as "false"; the
            // label turns green.
            if (offer.isPackageAvailable()) {
                String message = offer.getMessage();
                clientData.setType(ClientData.Type.EXISTING);
                houseAdvertisingAdapter.label = message;
                houseAdvertisingAdapter.clientInfo = offer.getClientInfo();
                houseAdvertisingAdapter.position = R.color.check_package_offer_green;
                presenter.application.putParam(new Param("lyra_delivery", String.valueOf(false)));
            } else {
                // When there is no package, an empty message is replaced by the fixed fallback
                // text, client info is dropped, and the label is red.
                houseAdvertisingAdapter.label = DisplayFormats.defaultIfEmpty(offer.getMessage(), "Данных не найдено");
                houseAdvertisingAdapter.clientInfo = null;
                houseAdvertisingAdapter.position = R.color.check_package_offer_red;
            }
        }
        presenter.getViewState().showData(houseAdvertisingAdapter);
        return null;
    }
}

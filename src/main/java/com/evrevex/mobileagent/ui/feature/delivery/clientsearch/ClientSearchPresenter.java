/*
 * Drives the delivery client search screen. On first attach it puts the cached or a new
 * ClientSearchParams into the shared ClientSearchInteractor. It then loads search methods, order
 * info and operator connects together and builds a ClientSearchViewModel for the form. Form state
 * lives in the interactor's params and in the DeliveryApplication singleton, which listeners and
 * other screens also touch. Edits to params end in notifyChanged on the interactor, where
 * resetListener is registered. Search results arrive on the UI thread into fixClientInfos and the
 * ClientSearchData state shown under the form.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import app.config2.ServerMockPrefs;

import app.search2.ClientSearchInteractor;


import app.mapping.AddressMapper;


import app.order2.OperatorConnectInteractor;
import app.order2.OrderInfoInteractor;

import app.ui.ErrorMessageResolver;

import app.clientsearch.ClientSearchData;
import app.clientsearch.ClientSearchView;
import app.clientsearch.ClientSearchViewModel;

import cache.SerialStorage;

import android.content.Context;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryApplicationExtKt;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.OperatorConnectInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import app.ui.DisplayFormats;
import bolts.Task;
import org.javatuples.Triplet;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpView;

@InjectViewState
public class ClientSearchPresenter extends BasePresenter {
    /**
     * Set only by onDataLoaded from the third zipped result, so it stays null until the first load
     * succeeds.
     */
    public List<OperatorConnectInfo> operatorConnectInfos;

    public final ClientSearchInteractor clientSearchInteractor;
    public final OrderInfoInteractor orderInfoInteractor;
    public final OperatorConnectInteractor operatorConnectInteractor;

    public final AddressMapper addressDataMapper;
    public final ServerMockPrefs appConfig;
    public final Context context;
    public final ErrorMessageResolver errorMessageFactory;

    public final SerialStorage cache;
    public final DeliveryApplication deliveryApplication;

    /**
     * Starts as the shared EMPTY instance. search() and resetListener replace it with new
     * instances, and showSearchResult only mutates the instance search() made, so EMPTY itself is
     * never written here.
     */
    public ClientSearchData state = ClientSearchData.EMPTY;
    public OrderInfoResponse orderInfo;
    /**
     * One Item per offered ClientSearchMethod, keyed by the enum name and labelled through
     * DisplayFormats; empty until onDataLoaded succeeds.
     */
    public List<Item> items;
    public List<FixClientInfo> fixClientInfos;

    public final ClientSearchInteractor.ResetListener resetListener;

    public ClientSearchPresenter(SerialStorage cache, ClientSearchInteractor clientSearchInteractor, OrderInfoInteractor orderInfoInteractor,
                                 OperatorConnectInteractor operatorConnectInteractor, AddressMapper addressDataMapper, ServerMockPrefs appConfig,
                                 Context context, ErrorMessageResolver errorMessageFactory) {
        this.fixClientInfos = Collections.emptyList();
        this.items = Collections.emptyList();
        // On any interactor change it drops the chosen client from DeliveryApplication and resets
        // the result panel, so a client found with old params is not kept after the form changes.
        this.resetListener = new ClientSearchInteractor.ResetListener() {
            @Override
            public void onChanged() {
                deliveryApplication.setFixClientInfo(null);
                state = new ClientSearchData();
                updateViewState();
            }
        };
        this.cache = cache;
        this.clientSearchInteractor = clientSearchInteractor;
        this.orderInfoInteractor = orderInfoInteractor;
        this.operatorConnectInteractor = operatorConnectInteractor;
        this.addressDataMapper = addressDataMapper;
        this.appConfig = appConfig;
        this.context = context;
        this.errorMessageFactory = errorMessageFactory;
        this.deliveryApplication = DeliveryApplication.getInstance();
        // The listener is added here and removed in onDestroy; the pair keeps the long-lived
        // interactor from calling a destroyed presenter.
        this.clientSearchInteractor.listeners.add(this.resetListener);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        ((ClientSearchView) this.getViewState()).showLoading();

        // The cached value is also held in cached, because onDataLoaded uses it to decide whether
        // to rerun the last search. A new set from create() never triggers that rerun.
        ClientSearchParams cached = (ClientSearchParams) this.cache.read("delivery_client_search_params");
        ClientSearchParams params = cached != null ? cached : ClientSearchParams.create();
        this.clientSearchInteractor.params = params;

        ConnectionAddress connectionAddress = this.deliveryApplication.getConnectionAddress();
        // When the connection address has a region that differs from the form's, the form moves to
        // it and city, street, house, building and flat are cleared. A null connection region
        // leaves the cached address untouched.
        if (connectionAddress.getRegion() != null && !Objects.equals(connectionAddress.getRegion(), this.clientSearchInteractor.params.getAddress().getRegion())) {
            this.changeRegion(connectionAddress.getRegion());
        }

        // Methods are loaded only once a region is known. With no region this yields an empty
        // list, so items stays empty. The canViewPersonData flag decides whether ACCOUNT is
        // offered.
        bolts.Task fixClientsTask = this.clientSearchInteractor.params.getAddress().getRegion() == null
                ? bolts.Task.forResult(Collections.emptyList())
                : this.orderInfoInteractor.applicationRepository.loadOrderInfo().onSuccess(task -> task.getResult().canViewPersonData())
                        .continueWith(ClientSearchPresenter::searchMethodsOf);
        bolts.Task<OrderInfoResponse> orderInfoTask = this.orderInfoInteractor.applicationRepository.loadOrderInfo();

        // onDataLoaded runs on the UI thread and receives cached so that a restored search can be
        // rerun from cache.
        TaskUtils.zip3(fixClientsTask, orderInfoTask, this.operatorConnectInteractor.loadOperatorConnects())
                .continueWith(task -> onDataLoaded(task, cached), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public void onDestroy() {
        this.clientSearchInteractor.listeners.remove(this.resetListener);
        super.onDestroy();
    }

    @Override
    public void detachView(MvpView view) {
        super.detachView((ClientSearchView) view);

        // This runs on every detach, not only on destroy, so DeliveryApplication is notified each
        // time the view goes away.
        DeliveryApplicationExtKt.notifyChanges(this.deliveryApplication);
    }

    /**
     * Redraws both parts of the screen: first the result panel from state, then a new model built
     * from params and the fix client on DeliveryApplication.
     */
    public void updateViewState() {
        ((ClientSearchView) this.getViewState()).showSearchData(this.state);
        ClientSearchView viewState = (ClientSearchView) this.getViewState();
        ClientSearchParams params = this.clientSearchInteractor.params;
        FixClientInfo fixClientInfo = this.deliveryApplication.getFixClientInfo();
        Address address = params.getAddress();
        ClientSearchMethod method = params.getMethod();
        String value = params.getValue();
        ClientSearchViewModel model = new ClientSearchViewModel();
        if (fixClientInfo != null) {
            fixClientInfo.getAccount();
        }
        model.method = method;
        model.value = value;
        // With a null address no names or field flags are set, and the model keeps its defaults.
        if (address != null) {
            Region region = address.getRegion();
            City city = address.getCity();
            Street street = address.getStreet();
            House house = address.getHouse();
            String flat = address.getFlat();
            if (region != null) {
                model.region = region.name;
            }
            if (city != null) {
                model.city = city.name;
            }
            if (street != null) {
                model.street = street.getName();
            }
            if (house != null) {
                model.house = house.value;
            }
            if (flat != null) {
                model.flat = flat;
            }
            // Fields unlock top-down. Example: region set, city null gives city enabled, and
            // street, house and flat disabled because street is null too.
            if (region == null) {
                model.cityField.disabled = true;
                model.streetField.disabled = true;
                model.houseField.disabled = true;
                model.flatField.disabled = true;
            } else {
                model.cityField.disabled = false;
                model.streetField.disabled = city == null;
                model.houseField.disabled = street == null;
                model.flatField.disabled = street == null;
            }
        }
        // Search is enabled by a filled address or a nonempty value. Example: an empty address
        // with value "123" still enables it.
        model.searchEnabled = address != null && address.isFilled() || !JsonStringUtils.isEmpty(value);
        // Null when no client is chosen, for example right after resetListener cleared it.
        model.deviceNumber = fixClientInfo != null ? fixClientInfo.getDeviceNumber() : null;
        model.title = this.context.getString(2131820968);
        viewState.showData(model);
    }

    /**
     * The chosen client (set on DeliveryApplication) is taken: the form shows its service number.
     * The delivery flow reads it from DeliveryApplication once this screen is left.
     */
    public void proceed() {
        updateViewState();
    }

    public void search(boolean fromCache) {
        // A new state object is made before loading is shown, and showSearchResult fills this
        // instance.
        this.state = new ClientSearchData();
        ((ClientSearchView) this.getViewState()).showSearchLoading();

        // fromCache is passed through unchanged. RefreshListener sends false, and the rerun after
        // loading sends true.
        this.clientSearchInteractor.search(fromCache)
                .continueWith(this::showSearchResult, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    public void changeRegion(Region region) {
        ClientSearchInteractor clientSearchInteractor = this.clientSearchInteractor;

        Address address = clientSearchInteractor.params.getAddress();
        // Nothing happens for the same region, not even notifyChanged. A null region always passes
        // the check and clears every address part.
        if (region == null || !region.equals(address.getRegion())) {
            address.setRegion(region);
            // сбрасываем остальные поля
            address.setCity(null);
            address.setStreet(null);
            address.setHouse(null);
            address.setBuilding(null);
            address.setFlat(null);

            // For a VOLGA region an ADDRESS method is unset; other methods and non-VOLGA regions
            // keep theirs.
            if (region != null && region.getMrf() == Region.Mrf.VOLGA && clientSearchInteractor.params.getMethod() == ClientSearchMethod.ADDRESS) {
                clientSearchInteractor.params.setMethod(null);
            }

            clientSearchInteractor.notifyChanged();
        }
    }

    /** The search methods offered: ACCOUNT only when the loaded flag is true. */
    public static List<ClientSearchMethod> searchMethodsOf(Task<Boolean> task) {
        // A null result counts as not allowed. Example: true gives ACCOUNT, SERVICE_NUMBER,
        // ADDRESS, while false or null gives only SERVICE_NUMBER, ADDRESS.
        boolean accountAllowed = task.getResult() != null ? ((Boolean) task.getResult()).booleanValue() : false;
        ArrayList methods = new ArrayList();
        if (accountAllowed) {
            methods.add(ClientSearchMethod.ACCOUNT);
        }
        methods.add(ClientSearchMethod.SERVICE_NUMBER);
        methods.add(ClientSearchMethod.ADDRESS);
        return methods;
    }

    public Object onDataLoaded(Task<Triplet<List<ClientSearchMethod>, OrderInfoResponse, List<OperatorConnectInfo>>> task, ClientSearchParams clientSearchParams) {
        ClientSearchPresenter clientSearchPresenter = this;
        // On a fault, items, orderInfo and operatorConnectInfos keep their earlier values and no
        // search starts.
        if (task.isFaulted()) {
            ((ClientSearchView) clientSearchPresenter.getViewState()).showError();
            return null;
        }
        List<ClientSearchMethod> methods = task.getResult().getValue0();
        ArrayList items = new ArrayList();
        for (ClientSearchMethod item : methods) {
            items.add(new Item(item.name(), DisplayFormats.getSearchMethodLabel(clientSearchPresenter.context, item)));
        }
        clientSearchPresenter.items = items;
        clientSearchPresenter.orderInfo = task.getResult().getValue1();
        clientSearchPresenter.operatorConnectInfos = task.getResult().getValue2();
        clientSearchPresenter.updateViewState();
        // The cached search reruns only if the cached params had a filled address or a nonempty
        // value. With nothing cached, the form just waits for input.
        if (clientSearchParams == null || (!clientSearchParams.getAddress().isFilled() && JsonStringUtils.isEmpty(clientSearchParams.getValue()))) {
            return null;
        }
        clientSearchPresenter.search(true);
        return null;
    }

    public Object showSearchResult(Task task) {
        ClientSearchPresenter clientSearchPresenter = this;
        if (task.isFaulted()) {
            clientSearchPresenter.fixClientInfos = Collections.EMPTY_LIST;
            ((ClientSearchView) clientSearchPresenter.getViewState()).showSearchError();
            ((ClientSearchView) clientSearchPresenter.getViewState()).showErrorText(clientSearchPresenter.errorMessageFactory.create(task.getError()));
        } else {
            List list = (List) task.getResult();
            clientSearchPresenter.fixClientInfos = list;
            // Results enable the panel. An empty list disables it, sets the not-found label and
            // sets count.
            if (CollectionUtils.isNotEmpty(list)) {
                clientSearchPresenter.state.enabled = true;
            } else {
                ClientSearchData clientSearchData = clientSearchPresenter.state;
                clientSearchData.enabled = false;
                clientSearchData.label = "Данных не найдено";
                clientSearchData.count = 2131099752;
            }
            ((ClientSearchView) clientSearchPresenter.getViewState()).showSearchData(clientSearchPresenter.state);
        }
        ((ClientSearchView) clientSearchPresenter.getViewState()).scrollToBottom();
        return null;
    }
}

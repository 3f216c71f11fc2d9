package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import app.config2.ServerMockPrefs;

import app.search2.ClientSearchInteractor;

import listeners.TaskContinuation;

import app.mapping.AddressMapper;

import app.myapplications.MyApplicationsTask;

import app.order2.OperatorConnectInteractor;
import order.OrderInfoInteractor;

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
import com.evrevex.mobileagent.util.ResponseMapper;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.Objects;

import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpView;

/**
 * Presenter for the delivery client search screen. Search params live on the shared interactor,
 * and every change is mirrored into a ClientSearchViewModel.
 */
@InjectViewState
public class ClientSearchPresenter extends BasePresenter {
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

    public ClientSearchData state = ClientSearchData.EMPTY;
    public OrderInfoResponse orderInfo;
    public List<Item> items;
    public List<FixClientInfo> fixClientInfos;

    public final ClientSearchInteractor.ResetListener resetListener;

    public ClientSearchPresenter(SerialStorage cache, ClientSearchInteractor clientSearchInteractor, OrderInfoInteractor orderInfoInteractor,
                                 OperatorConnectInteractor operatorConnectInteractor, AddressMapper addressDataMapper, ServerMockPrefs appConfig,
                                 Context context, ErrorMessageResolver errorMessageFactory) {
        // Both lists start empty rather than null, so checks such as the method picker's see
        // "nothing loaded yet" instead of failing.
        this.fixClientInfos = items = Collections.emptyList();
        // A change to the search params invalidates any previously chosen client, so it is cleared
        // from DeliveryApplication and the result state is reset.
        this.resetListener = new ClientSearchInteractor.ResetListener() {
            @Override
            public void onChanged() {
                deliveryApplication.setFixClientInfo(null);
                state = ClientSearchData.EMPTY;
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
        // This is registered here and removed in onDestroy. Without the removal, the interactor
        // would keep calling into a destroyed presenter.
        this.clientSearchInteractor.listeners.add(this.resetListener);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        ((ClientSearchView) this.getViewState()).showLoading();

        // Params cached under this key are restored, and a fresh set is created when there are
        // none. The cached value, possibly null, also goes to the continuation.
        ClientSearchParams cached = (ClientSearchParams) this.cache.read("delivery_client_search_params");
        ClientSearchParams params = cached != null ? cached : ClientSearchParams.create();
        this.clientSearchInteractor.params = params;

        // A region on the delivery connection address overrides a different cached region.
        // changeRegion then clears city, street, house, building and flat.
        ConnectionAddress connectionAddress = this.deliveryApplication.getConnectionAddress();
        if (connectionAddress.getRegion() != null && !Objects.equals(connectionAddress.getRegion(), this.clientSearchInteractor.params.getAddress().getRegion())) {
            this.changeRegion(connectionAddress.getRegion());
        }

        // Fix clients are loaded only once a region is known. Without a region, an already
        // finished task with an empty list keeps the zip able to complete.
        bolts.Task fixClientsTask = this.clientSearchInteractor.params.getAddress().getRegion() == null
                ? bolts.Task.forResult(Collections.emptyList())
                : this.clientSearchInteractor.repository.load()
                        .continueWith(new ResponseMapper(6));
        bolts.Task<OrderInfoResponse> orderInfoTask = this.orderInfoInteractor.repository.getOrderInfo();

        // All three loads run together, and the continuation runs once all of them are done.
        TaskUtils.zip3(fixClientsTask, orderInfoTask, this.operatorConnectInteractor.getOperatorConnectInfos())
                .continueWith(new TaskContinuation(15, this, cached), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public void onDestroy() {
        this.clientSearchInteractor.listeners.remove(this.resetListener);
        super.onDestroy();
    }

    @Override
    public void detachView(MvpView view) {
        super.detachView((ClientSearchView) view);

        // Leaving the view pushes the client chosen here back out through DeliveryApplication.
        DeliveryApplicationExtKt.notifyChanges(this.deliveryApplication);
    }

    /**
     * Rebuilds the whole form model from the current params and chosen client on every call.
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
            // Address fields unlock top-down: city needs a region, street needs a city, and house
            // and flat need a street. With no region, all four stay disabled.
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
        // && binds before ||, so search is enabled by a filled address or by any non-empty value.
        // For example, a blank address with a typed value still enables it.
        model.searchEnabled = address != null && address.isFilled() || !JsonStringUtils.isEmpty(value);
        model.deviceNumber = fixClientInfo != null ? fixClientInfo.getDeviceNumber() : null;
        model.title = this.context.getString(2131820968);
        viewState.showModel(model);
    }

    /**
     * The previous result is dropped before loading starts, so a stale result is never shown next
     * to the spinner.
     */
    public void search(boolean fromCache) {
        this.state = new ClientSearchData();
        ((ClientSearchView) this.getViewState()).showSearchLoading();

        this.clientSearchInteractor.search(fromCache)
                .continueWith(new MyApplicationsTask(11, this), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    public void changeRegion(Region region) {
        ClientSearchInteractor clientSearchInteractor = this.clientSearchInteractor;

        Address address = clientSearchInteractor.params.getAddress();
        // A null region always resets the address, even when it is already null. Passing the
        // region already set changes nothing and sends no notification.
        if (region == null || !region.equals(address.getRegion())) {
            address.setRegion(region);
            // сбрасываем остальные поля
            address.setCity(null);
            address.setStreet(null);
            address.setHouse(null);
            address.setBuilding(null);
            address.setFlat(null);

            // For VOLGA regions, a previously chosen ADDRESS method is cleared and has to be
            // picked again.
            if (region != null && region.getMrf() == Region.Mrf.VOLGA && clientSearchInteractor.params.getMethod() == ClientSearchMethod.ADDRESS) {
                clientSearchInteractor.params.setMethod(null);
            }

            clientSearchInteractor.notifyChanged();
        }
    }
}

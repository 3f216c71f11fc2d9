package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential;

import addressform.AddressFormModel;
import addressform.AddressLoadContinuation;
import addressform.ResidentialAddressView;

import bolts.Task;

import guard.ClickGuard;

import interactor.AddressInteractor;

import listeners.AddressChangeListener;

import loaders.AddressTaskContinuation;

import types.AddressType;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

/**
 * Keeps the residential address form in sync with an AddressInteractor configured for
 * AddressType.RESIDENTIAL.
 */
@InjectViewState
public class ResidentialAddressPresenter extends BasePresenter<ResidentialAddressView> {
    public Address address;
    public final AddressInteractor interactor;
    public final ClickGuard clickGuard;

    public ResidentialAddressPresenter(AddressInteractor interactor) {
        this.interactor = interactor;
        // Registers this presenter as the interactor's change listener. onDestroy clears it so the
        // interactor stops calling into a destroyed presenter.
        interactor.listener = new AddressChangeListener(13, this);
        interactor.addressType = AddressType.RESIDENTIAL;
        clickGuard = new ClickGuard();
    }

    /**
     * Builds a fresh form model from address, which must be non-null. A null region, city, street
     * or house leaves that field's text null.
     */
    public final void updateView() {
        ResidentialAddressView viewState = getViewState();
        Address address = this.address;
        AddressFormModel model = new AddressFormModel();
        model.countryState = new StateModel();
        model.regionState = new StateModel();
        StateModel cityState = new StateModel();
        model.cityState = cityState;
        StateModel streetState = new StateModel();
        model.streetState = streetState;
        StateModel houseState = new StateModel();
        model.houseState = houseState;
        model.buildingState = new StateModel();
        StateModel flatState = new StateModel();
        model.flatState = flatState;
        model.postcodeState = new StateModel();
        model.country = address.getCountry();
        Region region = address.getRegion();
        if (region != null) {
            model.region = region.name;
        }
        City city = address.getCity();
        if (city != null) {
            model.city = city.name;
        }
        Street street = address.getStreet();
        if (street != null) {
            model.street = street.getName();
        }
        House house = address.getHouse();
        if (house != null) {
            model.house = house.value;
        }
        model.flat = address.getFlat();
        model.building = address.getBuilding();
        model.postcode = address.getPostcode();
        // Each field below the region stays disabled until the field it depends on is filled
        if (region == null) {
            cityState.disabled = true;
            streetState.disabled = true;
            houseState.disabled = true;
            flatState.disabled = true;
        } else {
            cityState.disabled = false;
            streetState.disabled = city == null;
            houseState.disabled = street == null;
            flatState.disabled = street == null;
        }
        viewState.showAddress(model);
    }

    @Override
    public final void onDestroy() {
        interactor.listener = null;
        super.onDestroy();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before the residential address load starts; the final continuation runs
        // on Task.UI_THREAD_EXECUTOR.
        getViewState().showLoading();
        interactor.loadAddress(interactor.addressType)
                .onSuccessTask(new AddressTaskContinuation(27, interactor))
                .continueWith(new AddressLoadContinuation(0, this), Task.UI_THREAD_EXECUTOR, null);
    }
}

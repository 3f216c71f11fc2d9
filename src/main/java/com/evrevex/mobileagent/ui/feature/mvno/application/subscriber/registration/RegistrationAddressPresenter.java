/*
 * Backs the registration address screen. On first attach it loads the address through the
 * AddressPresenter interactor, then, on the UI thread, fills the view and rebuilds the validator
 * group. The interactor's listener points at updateView so that interactor changes redraw the
 * screen, and it is cleared on destroy. updateView turns the address into RegistrationAddressData
 * and decides which fields are enabled.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration;

import app.application.logic.AddressPresenter;
import app.registration.address.AddressErrorCallback;
import app.registration.address.RegistrationAddressData;
import app.registration.address.RegistrationAddressView;
import app.validation.ValidatorGroup;

import address.AddressType;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class RegistrationAddressPresenter extends BasePresenter<RegistrationAddressView> {
    public final AddressPresenter interactor;
    public final ValidatorGroup validator;

    /**
     * Set only in onAddressLoaded. updateView and the click listener dereference it, so loading
     * must have finished before either runs.
     */
    public Address address;

    public RegistrationAddressPresenter(AddressPresenter interactor) {
        this.interactor = interactor;
        interactor.listener = this::updateView;
        // The address type fixed here is the one later passed to loadAddress.
        interactor.addressType = AddressType.REGISTRATION;
        validator = new ValidatorGroup();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops the interactor from calling back into a destroyed presenter.
        interactor.listener = null;
        super.onDestroy();
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        AddressPresenter interactor = this.interactor;
        // Bolts chain: onSuccess runs storeAddress only when loading succeeded and carries a
        // failure through unchanged. continueWith then always runs onAddressLoaded, here on the UI
        // thread with no cancellation token.
        interactor.loadAddress(interactor.addressType)
                .onSuccess(interactor::storeAddress)
                .continueWith(this::onAddressLoaded, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    public final void updateView() {
        RegistrationAddressView viewState = getViewState();
        Address address = this.address;
        RegistrationAddressData data = new RegistrationAddressData();
        data.countryState = new StateModel();
        data.regionState = new StateModel();
        StateModel cityState = new StateModel();
        data.cityState = cityState;
        StateModel streetState = new StateModel();
        data.streetState = streetState;
        StateModel houseState = new StateModel();
        data.houseState = houseState;
        data.buildingState = new StateModel();
        StateModel flatState = new StateModel();
        data.flatState = flatState;
        data.postcodeState = new StateModel();
        data.country = address.getCountry();
        Region region = address.getRegion();
        if (region != null) {
            data.region = region.name;
        }
        City city = address.getCity();
        if (city != null) {
            data.city = city.name;
        }
        Street street = address.getStreet();
        if (street != null) {
            data.street = street.getName();
        }
        House house = address.getHouse();
        if (house != null) {
            data.house = house.value;
        }
        data.flat = address.getFlat();
        data.building = address.getBuilding();
        data.postcode = address.getPostcode();
        // Each field stays disabled until the field it depends on is filled in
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
        viewState.showData(data);
    }

    /** The loaded address is shown, and checked before the screen closes (ResultHandler 28). */
    public final Void onAddressLoaded(Task<Address> task) {
        RegistrationAddressPresenter registrationAddressPresenter = this;
        if (!task.isFaulted()) {
            // Validators are rebuilt for the new address only. A failure shows the error state.
            registrationAddressPresenter.address = (Address) task.getResult();
            ValidatorGroup addressValidators = registrationAddressPresenter.validator;
            // Clearing first keeps the group at a single AddressErrorCallback if this runs again,
            // so checks against an earlier address don't linger.
            addressValidators.validators.clear();
            addressValidators.add(new AddressErrorCallback(registrationAddressPresenter, registrationAddressPresenter.address));
            // updateView reads the address field assigned just above.
            registrationAddressPresenter.updateView();
        } else {
            registrationAddressPresenter.getViewState().showError();
        }
        return null;
    }
}

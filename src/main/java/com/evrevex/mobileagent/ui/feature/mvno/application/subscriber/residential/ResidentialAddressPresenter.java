/*
 * Holds the residential address being edited and turns it into display data for AddressView. The
 * constructor points the AddressPresenter interactor at the residential address type and registers
 * renderAddress as its listener; onDestroy clears that listener again. On first attach the address
 * is loaded and stored through the interactor. onAddressLoaded then keeps the result, rebuilds the
 * validator around it and renders, and onRegistrationCopied renders a copied address the same way.
 * The fragment checks validator before closing and reaches the interactor directly to apply edits.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential;

import app.registration.address.RegistrationAddressData;
import app.mvno.address.AddressErrorCallback;
import app.mvno.address.AddressView;

import bolts.Task;

import app.validation.ValidatorGroup;

import app.application.logic.AddressPresenter;

import address.AddressType;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class ResidentialAddressPresenter extends BasePresenter<AddressView> {
    /**
     * Null until a load or copy succeeds. renderAddress dereferences it, so it must be set before
     * any render.
     */
    public Address address;
    public final AddressPresenter interactor;
    public final ValidatorGroup validator;

    public ResidentialAddressPresenter(AddressPresenter interactor) {
        this.interactor = interactor;
        // The interactor holds a reference back to this presenter through this listener until
        // onDestroy sets it to null.
        interactor.listener = this::renderAddress;
        interactor.addressType = AddressType.RESIDENTIAL;
        validator = new ValidatorGroup();
    }

    public final void renderAddress() {
        AddressView viewState = getViewState();
        Address address = this.address;
        RegistrationAddressData model = new RegistrationAddressData();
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
            // Example: with a region and a city but no street, city and street are enabled while
            // house and flat stay disabled. The country, region, building and postcode states are
            // left as constructed.
            cityState.disabled = false;
            streetState.disabled = city == null;
            houseState.disabled = street == null;
            flatState.disabled = street == null;
        }
        viewState.showData(model);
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
                .onSuccess(interactor::storeAddress)
                .continueWith(this::onAddressLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The loaded address is shown, and checked before the screen closes (ResponseMapper 0). */
    public final Void onAddressLoaded(Task<Address> task) {
        ResidentialAddressPresenter residentialAddressPresenter = this;
        // A faulted load shows the error state and leaves address and the validators unchanged.
        if (task.isFaulted()) {
            residentialAddressPresenter.getViewState()
                    .showError();
            return null;
        }
        residentialAddressPresenter.address = (Address) task.getResult();
        ValidatorGroup validatorGroup = residentialAddressPresenter.validator;
        // Clearing first keeps a single AddressErrorCallback, bound to the latest address, even if
        // this runs more than once.
        validatorGroup.validators.clear();
        validatorGroup.add(new AddressErrorCallback(
                residentialAddressPresenter, residentialAddressPresenter.address));
        residentialAddressPresenter.renderAddress();
        return null;
    }

    /** The address filled from the registration address is shown (ResponseHandler 0). */
    public final Void onRegistrationCopied(Task<Address> task) {
        ResidentialAddressPresenter residentialAddressPresenter = this;
        // This is reached only through onSuccess continuations, so no fault check is made. The
        // validator keeps the AddressErrorCallback built with the earlier address object.
        residentialAddressPresenter.address = (Address) task.getResult();
        residentialAddressPresenter.renderAddress();
        return null;
    }
}

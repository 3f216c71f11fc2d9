/*
 * Drives the address form. It reads the region, city, street, house and flat from the
 * ConnectionAddress held by the injected ConnectionAddressHolder, and pushes them to the view as
 * an AddressModel with enablement for each field. The constructor registers a ByAddressCallback in
 * the holder's address listeners, and onDestroy removes it. On first attach it shows the current
 * address, then loads the saved region in the background and applies it on the UI thread only if
 * no region has been set in the meantime. showTechnologies turns a capability task into the list
 * model, or into an empty list plus an error message.
 */
package com.evrevex.mobileagent.ui;

import app.model.TechCapabilityModel;
import bolts.Task;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import java.util.Collections;
import java.util.Map;
import app.mapping.AddressMapper;
import app.mapping.TechnologyInfoMapper;
import app.coordinator.Coordinator;
import app.order2.ConnectionAddressHolder;
import app.order2.TechCapabilityInteractor;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.ui.AddressView;
import app.ui.ByAddressCallback;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.AddressModel;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class ByAddressPresenter extends BasePresenter<AddressView> {

    public final ErrorMessageResolver errorMessageFactory;
    public final ApplicationRepository applicationRepository;

    public final ConnectionAddressHolder addressInteractor;
    /**
     * This is the same object as addressInteractor.connectionAddress, captured at construction.
     * Setters called on the holder's address, such as those in the fragment's onActivityResult,
     * are therefore visible here.
     */
    public final ConnectionAddress address;
    public final RegionRepository directoryRepository;

    public final AddressMapper addressDataMapper;
    public final TechnologyInfoMapper technologyInfoModelDataMapper;
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final Coordinator coordinator;

    /**
     * Added to the holder in the constructor and removed in onDestroy; the two calls must stay
     * paired.
     */
    public final ByAddressCallback addressListener = new ByAddressCallback(this);

    public ByAddressPresenter(
            ApplicationRepository applicationRepository,
            RegionRepository directoryRepository,
            ConnectionAddressHolder addressInteractor,
            TechCapabilityInteractor technicalCapabilityInteractor,
            AddressMapper addressDataMapper,
            TechnologyInfoMapper technologyInfoModelDataMapper,
            ErrorMessageResolver errorMessageFactory,
            Coordinator coordinator
    ) {
        this.applicationRepository = applicationRepository;
        this.directoryRepository = directoryRepository;
        this.addressInteractor = addressInteractor;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        this.addressDataMapper = addressDataMapper;
        this.technologyInfoModelDataMapper = technologyInfoModelDataMapper;
        this.errorMessageFactory = errorMessageFactory;
        this.coordinator = coordinator;
        this.address = addressInteractor.connectionAddress;

        // Registration happens at construction, before any view attaches, so this presenter hears
        // address changes from the start.
        addressInteractor.addressListeners.add(addressListener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Shows whatever address the holder already has, before the async region lookup can
        // finish.
        updateViewState();
        // Looks up the region by the id the repository saved. The continuation runs on the UI
        // thread, so applySavedRegion can update the view state through the holder.
        directoryRepository.getRegionById(directoryRepository.getSavedRegionId())
                .continueWith(this::applySavedRegion, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final void onDestroy() {
        // Removed before the base teardown, so the holder no longer calls into this presenter.
        addressInteractor.addressListeners.remove(addressListener);
        super.onDestroy();
    }

    public final void updateViewState() {
        AddressView viewState = getViewState();
        AddressModel addressModel = new AddressModel();
        Region r = address.getRegion();
        City c = address.getCity();
        Street s = address.getStreet();
        House h = address.getHouse();
        String f = address.getFlat();
        // Only parts that are present get a name; a missing part leaves that model field unset.
        if (r != null) addressModel.setRegion(r.name);
        if (c != null) addressModel.setCity(c.name);
        if (s != null) addressModel.setStreet(s.getName());
        if (h != null) addressModel.setHouse(h.value);
        if (f != null) addressModel.setFlat(f);

        StateModel cit = addressModel.getCityState();
        StateModel str = addressModel.getStreetState();
        StateModel hou = addressModel.getHouseState();
        StateModel fla = addressModel.getFlatState();

        // Worked example: with region and city set but no street, city and street are enabled
        // while house and flat are disabled. With no region, every level below it is disabled. The
        // region's own state is never changed here.
        if (r == null) {
            cit.disabled = true;
            str.disabled = true;
            hou.disabled = true;
            fla.disabled = true;
        } else {
            cit.disabled = false;
            str.disabled = c == null;
            hou.disabled = s == null;
            // Flat enablement follows the street, just as house does, not the house.
            fla.disabled = !(s != null);
        }
        viewState.showAddress(addressModel);
    }

    public final Void applySavedRegion(Task task) {
        // A region that is already chosen wins over the saved one, and a missing saved region
        // changes nothing.
        if (address.getRegion() == null && task.getResult() != null) {
            addressInteractor.setRegion((Region) task.getResult());
        }
        return null;
    }

    public final Void showTechnologies(Task task) {
        if (!task.isFaulted()) {
            TechCapabilityData techCapabilityData = (TechCapabilityData) task.getResult();
            AddressView addressView = getViewState();
            TechCapabilityModel techCapabilityModel = new TechCapabilityModel();
            // On success the mapper turns the raw data into technologies grouped by type for the
            // list.
            techCapabilityModel.technologiesByType = technologyInfoModelDataMapper.mapTechnologies(techCapabilityData);
            addressView.showModel(techCapabilityModel);
        } else {
            AddressView emptyAddressView = getViewState();
            // On a fault the list still gets a model, mapped from empty data. This replaces any
            // earlier technologies before the error is shown.
            Map emptyMap = Collections.emptyMap();
            TechCapabilityData emptyData = new TechCapabilityData(emptyMap);
            TechCapabilityModel emptyModel = new TechCapabilityModel();
            TechnologyInfoMapper technologyInfoMapper = technologyInfoModelDataMapper;
            emptyModel.technologiesByType = technologyInfoMapper.mapTechnologies(emptyData);
            emptyAddressView.showModel(emptyModel);
            AddressView addressErrorView = getViewState();
            // The task's error is turned into display text by the resolver.
            String addressErrorMessage = errorMessageFactory.create(task.getError());
            addressErrorView.showError(addressErrorMessage);
        }
        return null;
    }
}
